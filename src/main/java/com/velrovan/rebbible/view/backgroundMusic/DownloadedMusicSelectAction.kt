/*
 * Toggles whether a downloaded track is the chosen background music. Tapping the chosen track
 * clears the choice and stores false and an empty path in preferences. Tapping another track
 * cancels any running timer job, makes that track the choice and shows the undo popup.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

import com.velrovan.rebbible.Entity.roomEntity.BM_download_details
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.utils

import kotlinx.coroutines.Job

internal class DownloadedMusicSelectAction(
    private val item: BM_download_details,
    private val currentclcikedUrl: MutableState<String>,
    private val music_check: MutableState<Boolean>,
    private val mainActivity: MainActivity,
    private val TimerJob: () -> Job?,
    private val undopop: MutableTransitionState<Boolean>,
    private val selectedBM_details: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        if (item.local_path == currentclcikedUrl.value) {
            currentclcikedUrl.value = ""
            music_check.value = false
            utils.sharedHelper.putBoolean(mainActivity, "BACKGROUND_MUSIC", false)
            utils.sharedHelper.putString(utils.activity!!, "bm_music", "")
        } else {
            TimerJob()?.cancel()
            selectedBM_details.value = item.local_path
            currentclcikedUrl.value = item.local_path
            undopop.targetState = true
        }
        // This is true only after a new choice, because clearing leaves the path empty. In that
        // case the existing player is dropped, the path is saved under bm_music and a toast
        // confirms the choice.
        if (currentclcikedUrl.value.isNotEmpty()) {
            utils.BM_exoPlayer = null
            utils.sharedHelper.putString(utils.activity!!, "bm_music", item.local_path)
            utils.ToastMessage(utils.activity!!, "Song selected successfully")
        }
    }
}
