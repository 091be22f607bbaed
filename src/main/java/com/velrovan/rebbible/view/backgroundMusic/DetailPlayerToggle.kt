/*
 * Flips playback of the shared player from the current Compose state: pauses when it reads
 * playing, otherwise starts playing.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.runtime.MutableState
import com.velrovan.rebbible.view.utils

internal class DetailPlayerToggle(
    private val isPlayingState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val toggled = isPlayingState.value
        if (toggled)
            utils.BM_temp_exoPlayer!!.pause()
        else
            utils.BM_temp_exoPlayer!!.play()
    }
}
