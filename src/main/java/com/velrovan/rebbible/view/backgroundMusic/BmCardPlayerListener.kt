/*
 * Bridges ExoPlayer callbacks into Compose state: the buffering flag follows the playback state,
 * and the playing flag mirrors isPlaying, matching the flags BmCardPlayIcon takes.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.Player
import com.velrovan.rebbible.view.utils

class BmCardPlayerListener(
    private val isBuffering: MutableState<Boolean>,
    private val isPlayingState: MutableState<Boolean>,
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        //STATE_IDLE = 1, STATE_BUFFERING = 2, STATE_READY = 3, STATE_ENDED = 4
        when (playbackState) {
            1 -> isBuffering.value = false
            2 -> isBuffering.value = true
            3 -> {
                isBuffering.value = false
            }
            // When playback ends it pauses utils.BM_temp_exoPlayer, which must be non-null at this
            // point because the !! throws otherwise.
            4 -> {
                isBuffering.value = false
                // Transition to the ended state
                utils.BM_temp_exoPlayer!!.pause()
            }
        }

    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        isPlayingState.value = isPlaying
    }
}
