/*
 * Builds the per-row content for a lazy list of downloaded tracks, wrapping each in a single-item
 * LazyRow with its own remembered scroll state and rendering it with bm_download. Shared state
 * arrives as MutableState objects and Ref holders, whose elements are read when the row composes
 * or when play is tapped. A play tap records the URL and index. When local_url is non-empty, it
 * plays the file if present; if the file is absent, it sends Pause, animates the player and undo
 * popups back, and shows an undo snack bar that is set to hide after a delay.
 */
package com.velrovan.rebbible.view.backgroundMusic

import android.content.Context

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment

import com.velrovan.rebbible.Entity.roomEntity.BM_download_details
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.viewModel.BM_download_viewmodel

import java.io.File

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * currentPlayingUrl.element must be set before a play tap, and scope.element before the
 * absent-file branch runs, because both are read with !!. An empty local_url only records the URL
 * and index.
 */
fun BmDownloadItem(
    items: List<BM_download_details>,
    isDark: Boolean,
    size45to60: Ref.IntRef,
    clickedIndex: MutableState<Int>,
    currentClickedUrl: Ref.ObjectRef<MutableState<String>?>,
    screenWidth: Float,
    mainActivity: MainActivity,
    playerPop: MutableTransitionState<Boolean>,
    currentPlayingUrl: Ref.ObjectRef<MutableState<String>?>,
    musicCheck: MutableState<Boolean>,
    bmDownloadViewModel: BM_download_viewmodel,
    context: Context,
    localMusicOrNotState: MutableState<Boolean>,
    timerJob: Ref.ObjectRef<Job?>,
    undoPop: MutableTransitionState<Boolean>,
    selectedBmDetailsState: MutableState<BM_download_details?>,
    scope: Ref.ObjectRef<CoroutineScope?>
): @Composable LazyItemScope.(Int) -> Unit = { index: Int ->
    val bmDownloadDetails = items[index]
    val state = rememberLazyListState()
    LazyRow(
        state = state,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            items(1) {
                // bm_download receives values read at composition (clickedIndex.value,
                // playerPop.targetState and musicCheck.value), so it sees them as of the last
                // recomposition. isPlaying is always false here.
                bm_download(
                    isDark = isDark,
                    data = bmDownloadDetails,
                    size45to60 = size45to60.element,
                    clickedIndex = clickedIndex,
                    currentIndex = clickedIndex.value,
                    currentClickedUrl = currentClickedUrl,
                    isPlaying = false,
                    screenWidth = screenWidth,
                    mainActivity = mainActivity,
                    playerPop = playerPop.targetState,
                    currentPlayingUrl = currentPlayingUrl,
                    musicCheck = musicCheck.value,
                    bmDownloadViewModel = bmDownloadViewModel,
                    context = context,
                    onPlayBackAction = {
                        currentPlayingUrl.element!!.value =
                            bmDownloadDetails.music_url
                        clickedIndex.value = index
                        if (bmDownloadDetails.local_url.isNotEmpty()) {
                            // Same name rule as the track cards: id "7" with music_name
                            // "calm_rain" gives "7_calmrain.mp3" inside local_url.
                            val file =
                                File(
                                    bmDownloadDetails.local_url,
                                    bmDownloadDetails.id + "_" + bmDownloadDetails.music_name.replace(
                                        "_",
                                        ""
                                    ) + ".mp3"
                                )
                            when (file.exists()) {
                                true -> {
                                    // Passes the local_url directory and file name with empty list
                                    // strings. Unlike the track cards, it sends Play without
                                    // checking musicCheck.
                                    mainPlayer.playMusic(
                                        bmDownloadDetails.local_url,
                                        bmDownloadDetails.id + "_" + bmDownloadDetails.music_name.replace(
                                            "_",
                                            ""
                                        ) + ".mp3",
                                        "",
                                        ""
                                    )
                                    context.backgroundMusicService(MusicControl.Play)
                                }
                                false -> {
                                    // When the file is absent, playback is paused before either
                                    // popup is animated back.
                                    context.backgroundMusicService(MusicControl.Pause)
                                    SetPopupAnimateBack(
                                        playerPop = playerPop,
                                        context = context
                                    )
                                    SetPopupAnimateBack(
                                        playerPop = undoPop,
                                        context = context
                                    )
                                    // Keyed on undoPop.currentState, so the effect restarts each
                                    // time that value changes. When it becomes true,
                                    // hideUndoAfterDelay waits 4 s and then sets the target to
                                    // false; a key change before then cancels the wait.
                                    LaunchedEffect(undoPop.currentState) {
                                        if (undoPop.currentState) {
                                            hideUndoAfterDelay(undoPop)
                                        }
                                    }
                                    // Shown in the same branch as the effect above, with
                                    // size45to60 read from its Ref at this point.
                                    showUndoSnackBar(
                                        screenWidth = screenWidth,
                                        size45to60 = size45to60.element,
                                        undoPop = undoPop,
                                        selectedBmDetailsState = selectedBmDetailsState,
                                        bmDownloadViewModel = bmDownloadViewModel,
                                        localMusicOrNot = localMusicOrNotState,
                                        context = context,
                                        scope = scope.element!!,
                                        timerJob = timerJob
                                    )
                                }
                            }
                        }
                    })
            }
        }
    )
}
