/*
 * Switches the downloaded list into checkbox and delete mode. It pauses the shared player if one
 * exists, hides the player and undo popups, opens the checkboxes and the delete popup, and clears
 * the playing row.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

import com.velrovan.rebbible.view.utils

class OnlyDownloadedItemClearSelection(
    private val playerpop: MutableTransitionState<Boolean>,
    private val undopop: MutableTransitionState<Boolean>,
    private val open_checkbox: MutableState<Boolean>,
    private val delete_popup: MutableTransitionState<Boolean>,
    private val clickedindex: MutableState<Int>,
    private val currentPlayingUrl: MutableState<String>
): () -> Unit {
    override fun invoke() {
        utils.BM_temp_exoPlayer?.pause()
        playerpop.targetState = false
        undopop.targetState = false
        open_checkbox.value = true
        delete_popup.targetState = true
        // Here -1 and the empty url mean that no row is playing.
        clickedindex.value = -1
        currentPlayingUrl.value=""
    }
}
