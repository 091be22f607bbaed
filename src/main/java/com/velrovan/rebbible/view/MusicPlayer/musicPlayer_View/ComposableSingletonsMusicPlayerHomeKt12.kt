/*
 * Draws a white left-pointing arrow icon whose size comes from utils.iconfortopbar, read as
 * density-independent pixels.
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

internal object ComposableSingletonsMusicPlayerHomeKt12 {
  @Composable
  public inline fun invoke() {
    // The null description gives the icon no spoken label; Modifier.size sets width and height to
    // one value, so 24 yields a 24 by 24 dp square.
    Icon(Icons.Default.KeyboardArrowLeft, null, modifier =
        Modifier.size((utils.iconfortopbar).dp), tint = Color.White)
    }
}
