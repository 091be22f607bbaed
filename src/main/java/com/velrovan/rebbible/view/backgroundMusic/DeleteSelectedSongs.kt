/*
 * Carries out a confirmed delete of the picked downloads. With an empty selection it only shows a
 * toast; otherwise it closes the popup and checkboxes, then removes the matching entries from the
 * in-memory list, from the database through the view model, and from disk, all keyed by the same
 * selected paths.
 */
package com.velrovan.rebbible.view.backgroundMusic

import android.content.Context
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState
import com.velrovan.rebbible.Entity.roomEntity.BM_download_details
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.BM_download_viewmodel

internal class DeleteSelectedSongs(
    private val selectMusic: MutableList<String>,
    private val selectedSongUrl: String,
    private val deletePopup: MutableTransitionState<Boolean>,
    private val openCheckbox: MutableState<Boolean>,
    private val downloadedMusic: MutableList<BM_download_details>,
    private val bmVm: BM_download_viewmodel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        if (selectMusic.isNotEmpty()) {
            // Deleting the currently selected background song turns background music off
            if (selectMusic.contains(selectedSongUrl)) {
                utils.sharedHelper.putString(utils.activity!!, "bm_music", "")
                utils.sharedHelper.putBoolean(utils.activity!!, "BACKGROUND_MUSIC", false)
            }
            deletePopup.targetState = false
            openCheckbox.value = false
            downloadedMusic.removeIf(SelectedPathMatcher(selectMusic))
            bmVm.BM_download_deletebylist(selectMusic)
            deleteDownloadedMusic(context, selectMusic)
            // Clearing must come last because the list, database and file removals above all read
            // selectMusic; clearing first would delete nothing.
            selectMusic.clear()
        } else {
            utils.ToastMessage(context, "None of them selected")
        }
    }
}
