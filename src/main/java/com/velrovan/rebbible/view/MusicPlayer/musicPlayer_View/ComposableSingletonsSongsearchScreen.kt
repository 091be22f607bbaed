/*
 * Keeps a single white back-arrow icon, sized by utils.iconfortopbar, as an object field built
 * once and reused on every call; with no content description, accessibility services treat it as
 * decorative.
 */
package com.velrovan.rebbible.view.MusicPlayer.musicPlayer_View

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.view.utils

object ComposableSingletonsSongsearchScreen {
    internal val lambda_1: @Composable () -> Unit = @Composable {
        Icon(
        imageVector = Icons.Default.KeyboardArrowLeft,
        contentDescription = null,
        modifier = Modifier.size(utils.iconfortopbar.dp),
        tint = Color.White
        )
    }
}
