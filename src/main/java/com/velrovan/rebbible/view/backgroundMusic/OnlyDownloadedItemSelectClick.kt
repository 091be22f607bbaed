/*
 * Picks or unpicks a downloaded track as the background music. Tapping the current pick clears it
 * along with its saved flag and path. Tapping another track cancels the pending TimerJob, records
 * the new pick and shows the undo popup, then saves the track's path and sets utils.BM_exoPlayer
 * to null.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

import com.velrovan.rebbible.Entity.roomEntity.BM_download_details
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.utils

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job

class OnlyDownloadedItemSelectClick(
    private val it: BM_download_details,
    private val currentclcikedUrl: MutableState<String>,
    private val mainActivity: MainActivity,
    private val TimerJob: Ref.ObjectRef<Job?>,
    private val undopop: MutableTransitionState<Boolean>,
    private val selectedBM_details: MutableState<String>
): () -> Unit {
    override fun invoke() {
        if (it.local_path == currentclcikedUrl.value) {
            currentclcikedUrl.value = ""
            utils.sharedHelper.putBoolean(mainActivity, "BACKGROUND_MUSIC", false)
            utils.sharedHelper.putString(utils.activity!!, "bm_music", "")
        } else {
            TimerJob.element?.cancel()
            setOnlyDownloadedItemSelectedUrl(selectedBM_details, it.local_path)
            currentclcikedUrl.value = it.local_path
            undopop.targetState = true
        }

        // The first branch always leaves the url empty, so this block runs only after a new pick
        // with a non-empty local_path.
        if (currentclcikedUrl.value.isNotEmpty()) {
            utils.BM_exoPlayer = null
            utils.sharedHelper.putString(utils.activity!!, "bm_music", it.local_path)
            utils.ToastMessage(utils.activity!!, "Song selected successfully")
        }
    }
}
