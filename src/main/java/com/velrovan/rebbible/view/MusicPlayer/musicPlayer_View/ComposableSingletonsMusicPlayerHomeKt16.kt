/*
 * Shows the Material filled Search glyph in white; lacking a size modifier it takes Icon's default
 * size, and null leaves it without a spoken label.
 */
package com.velrovan.rebbible.view.MusicPlayer.musicPlayer_View

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object ComposableSingletonsMusicPlayerHomeKt16 {
  @Composable
  public inline fun invoke() {
    Icon(Icons.Default.Search, null, tint = Color.White)
    }
}
