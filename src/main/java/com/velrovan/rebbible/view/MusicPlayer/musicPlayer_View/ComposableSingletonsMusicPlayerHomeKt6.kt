/*
 * Emits an empty Spacer whose only content is 7 dp of padding on every side, giving a 14 by 14 dp
 * gap.
 */
package com.velrovan.rebbible.view.MusicPlayer.musicPlayer_View

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsMusicPlayerHomeKt6 {
  @Composable
  public inline fun LazyItemScope.invoke() {
    Spacer(Modifier.padding((7).dp))
    }
}
