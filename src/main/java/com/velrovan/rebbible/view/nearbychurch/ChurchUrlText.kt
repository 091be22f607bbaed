/*
 * Shows the selected church's URL as black text that runs ChurchUrlClickAction on tap, which
 * stores that URL and sets webviewClicked.
 */
package com.velrovan.rebbible.view.nearbychurch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.velrovan.rebbible.view.utils

@Composable
fun ChurchUrlText(isDark: Boolean) {
    // Because clickable comes before padding, the 8dp padding is part of the tap area.
    Text(
        text = utils.homeScreenList[utils.selectedImagePosition].church_url,
        modifier = Modifier
            .clickable(onClick = ChurchUrlClickAction)
            .padding(8.dp),
        color = Color.Black
    )
}
