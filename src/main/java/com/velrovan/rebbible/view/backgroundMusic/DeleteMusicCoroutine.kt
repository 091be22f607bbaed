/*
 * Removes one downloaded track. It scrolls the list to its start, stops playback, and clears the
 * saved selection if this track was selected. It then drops the track from the shared list, asks
 * for the file to be deleted and removes the row through the view model.
 */
package com.velrovan.rebbible.view.backgroundMusic

import android.content.Context

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import com.velrovan.rebbible.Entity.roomEntity.BM_download_details
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.BM_download_viewmodel

internal suspend fun deleteMusicCoroutine(
    lazyRowState: LazyListState,
    playerpop: MutableTransitionState<Boolean>,
    currentPlayingUrl: MutableState<String>,
    currentclcikedUrl: MutableState<String>,
    item: BM_download_details,
    music_check: MutableState<Boolean>,
    context: Context,
    BM_download_details_vm: BM_download_viewmodel,
    clickedindex: MutableState<Int>
) {
    // Suspends until the scroll animation ends, so every later step runs only after the list is
    // back at index 0.
    lazyRowState.animateScrollToItem(index = 0)
    utils.BM_temp_exoPlayer?.pause()
    playerpop.targetState = false
    currentPlayingUrl.value = ""
    global_currentPlayingUrl = ""
    if (currentclcikedUrl.value == item.local_path) {
        currentclcikedUrl.value = ""
        music_check.value = false
        utils.sharedHelper.putString(utils.activity!!, "bm_music", "")
        utils.sharedHelper.putBoolean(utils.activity!!, "BACKGROUND_MUSIC", false)
    }
    // deleteDownloadedMusic takes a list, so the single path is wrapped in one.
    val list = mutableListOf(item.local_path)
    downloadedMusic.remove(item)
    deleteDownloadedMusic(context, list)
    BM_download_details_vm.BM_download_delete(item.id)
    clickedindex.value = -1
}
