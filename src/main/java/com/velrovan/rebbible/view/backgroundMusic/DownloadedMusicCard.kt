/*
 * Draws a circular card whose fill and border both take the same fixed color when
 * currentclickedurl is true, and white with a dark outline otherwise.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun DownloadedMusicCard(currentclickedurl : Boolean) {
    // Elevation is zero, so only the border separates the card from its background.
    Card(
        modifier = Modifier.padding(start = 15.dp, end = 15.dp),
        shape = CircleShape,
        backgroundColor = if (currentclickedurl) Color(0xFF195DDC) else Color.White,
        border = BorderStroke(1.dp, if (currentclickedurl) Color(0xFF195DDC) else Color(0xFF3F3F3F)),
        elevation = 0.dp,
    ) {

    }
}
