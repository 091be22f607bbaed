/*
 * Lays out the n_mylibrary icon with a fully transparent tint, so it still occupies its normal
 * icon space but draws nothing visible.
 */
package com.velrovan.rebbible.view.MusicPlayer.musicPlayer_View

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.velrovan.rebbible.R

internal object MusicPlayerHomeHiddenLibraryIcon {
  @Composable
  public inline fun invoke() {
    Icon(painterResource(id = R.drawable.n_mylibrary), null, tint = Color.Transparent)
    }
}
