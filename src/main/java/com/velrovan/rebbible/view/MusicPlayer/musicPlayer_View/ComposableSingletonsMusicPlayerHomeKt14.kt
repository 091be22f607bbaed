/*
 * Draws the n_mylibrary drawable as an icon; painterResource loads it from app resources and the
 * white tint recolors its visible pixels, with no spoken label.
 */
package com.velrovan.rebbible.view.MusicPlayer.musicPlayer_View

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.velrovan.rebbible.R

internal object ComposableSingletonsMusicPlayerHomeKt14 {
  @Composable
  public inline fun invoke() {
    Icon(painterResource(id = R.drawable.n_mylibrary), null, tint = Color.White)
    }
}
