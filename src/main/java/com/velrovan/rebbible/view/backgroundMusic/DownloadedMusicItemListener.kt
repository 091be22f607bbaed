/*
 * Mirrors ExoPlayer's isPlaying callback into a Compose state flag, without the buffering tracking
 * that BmCardPlayerListener adds.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.Player

class DownloadedMusicItemListener(private val isPlayingState: MutableState<Boolean>) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        isPlayingState.value = isPlaying
    }
}
