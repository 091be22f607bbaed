/*
 * Builds one row of the downloaded-music list by passing the track, two flags derived from state,
 * and the click and select handlers to DownloadedMusicItem. The handlers are new objects on each
 * recomposition and read the shared state only when invoked. The flags are read here, so changes
 * to clickedindex, local_music_or_not or currentclcikedUrl recompose the row.
 */
package com.velrovan.rebbible.view.backgroundMusic

import android.content.Context

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.velrovan.rebbible.Entity.roomEntity.BM_download_details
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.viewModel.BM_download_viewmodel

import kotlinx.coroutines.Job

@Composable
internal fun DownloadedMusicItemContent(
    item: BM_download_details,
    isDark: Boolean,
    size45to60: Int,
    clickedindex: MutableState<Int>,
    currentclcikedUrl: MutableState<String>,
    screenWidth: Dp,
    mainActivity: MainActivity,
    playerpop: MutableTransitionState<Boolean>,
    currentPlayingUrl: MutableState<String>,
    music_check: MutableState<Boolean>,
    BM_download_details_vm: BM_download_viewmodel,
    context: Context,
    index: Int,
    local_music_or_not: MutableState<Boolean>,
    TimerJob: () -> Job?,
    undopop: MutableTransitionState<Boolean>,
    selectedBM_details: MutableState<String>
) {
    // The range check comes first, so a -1 after a delete, or an index left past the end after the
    // list shrank, is rejected before downloadedMusic is indexed. The next flag is true when this
    // track is the saved selection.
    DownloadedMusicItem(
        item,
        isDark,
        size45to60,
        DownloadedMusicClickAction(
            mainActivity,
            item,
            playerpop,
            currentPlayingUrl,
            currentclcikedUrl,
            music_check,
            BM_download_details_vm,
            clickedindex,
            context,
            index,
            local_music_or_not
        ),
        // playing only when the clicked index points at this item and local music is active
        clickedindex.value >= 0 && clickedindex.value < downloadedMusic.size
                && downloadedMusic[clickedindex.value] == item
                && local_music_or_not.value,
        currentclcikedUrl.value == item.local_path,
        DownloadedMusicSelectAction(
            item,
            currentclcikedUrl,
            music_check,
            mainActivity,
            TimerJob,
            undopop,
            selectedBM_details
        ),
        false,
        null,
        screenWidth - 20.dp
    )
}
