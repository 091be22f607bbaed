/*
 * Draws the Material filled Search icon tinted white, with no content description and no size
 * modifier, so Icon's default size applies.
 */
package com.velrovan.rebbible.view.MusicPlayer.musicPlayer_View

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object ComposableSingletonsMusicPlayerHomeKt13 {
  @Composable
  public inline fun invoke() {
    Icon(Icons.Default.Search, null, tint = Color.White)
    }
}
