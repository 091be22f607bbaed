/*
 * Emits an empty Spacer padded 6 dp on each side, a 12 by 12 dp gap; the LazyItemScope receiver
 * limits calls to lazy list item content.
 */
package com.velrovan.rebbible.view.MusicPlayer.musicPlayer_View

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object MusicPlayerHomeSmallSpacer {
  @Composable
  public inline fun LazyItemScope.invoke() {
    Spacer(Modifier.padding((6).dp))
    }
}
