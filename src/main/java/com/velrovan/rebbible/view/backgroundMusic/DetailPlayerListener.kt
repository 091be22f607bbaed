/*
 * Mirrors the shared ExoPlayer's state into two Compose states: buffering is true only while the
 * player reports STATE_BUFFERING, and playing follows onIsPlayingChanged.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.Player
import com.velrovan.rebbible.view.utils

class DetailPlayerListener(
    private val isBufferingState: MutableState<Boolean>,
    private val isPlayingState: MutableState<Boolean>
) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            Player.STATE_IDLE -> {
                isBufferingState.value = false
            }

            Player.STATE_BUFFERING -> {
                isBufferingState.value = true
            }

            Player.STATE_READY -> {
                isBufferingState.value = false
            }

            // At the end of a track the shared utils.BM_temp_exoPlayer is paused, so it must be
            // non-null whenever this listener can fire.
            Player.STATE_ENDED -> {
                isBufferingState.value = false
                utils.BM_temp_exoPlayer!!.pause()
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        isPlayingState.value = isPlaying
    }
}
