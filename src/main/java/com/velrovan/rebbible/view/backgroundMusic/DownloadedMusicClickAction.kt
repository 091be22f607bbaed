/*
 * Handles a tap on a downloaded track. If the file is missing from the app's external music
 * folder, it clears the track's playing and selected state, forgets the track and shows a toast.
 * Otherwise, tapping a track other than the current one starts it with playMusic and records its
 * row in both the Compose state and the global_ copies. Every tap that finds the file then
 * switches the shared player between play and pause and opens the player popup.
 */
package com.velrovan.rebbible.view.backgroundMusic

import android.content.Context
import android.os.Environment

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

import com.velrovan.rebbible.Entity.roomEntity.BM_download_details
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.BM_download_viewmodel

import java.io.File

internal class DownloadedMusicClickAction(
    private val mainActivity: MainActivity,
    private val item: BM_download_details,
    private val playerpop: MutableTransitionState<Boolean>,
    private val currentPlayingUrl: MutableState<String>,
    private val currentclcikedUrl: MutableState<String>,
    private val music_check: MutableState<Boolean>,
    private val BM_download_details_vm: BM_download_viewmodel,
    private val clickedindex: MutableState<Int>,
    private val context: Context,
    private val index: Int,
    private val local_music_or_not: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // local_path is resolved relative to the app's external music directory, not as an
        // absolute path.
        val musicFile = File(mainActivity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), item.local_path)
        if (!musicFile.exists()) {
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
            downloadedMusic.remove(item)
            BM_download_details_vm.BM_download_delete(item.id)
            clickedindex.value = -1
            utils.ToastMessage(context, "Music file not exist")
            return
        }
        // A repeat tap on the track already playing skips this block and only reaches the play or
        // pause toggle below.
        if (currentPlayingUrl.value != item.local_path) {
            playMusic(context, item.local_path, utils.BM_temp_exoPlayer!!, true)
            currentPlayingUrl.value = item.local_path
            // the list is shown in reverse order, so map the row index back to the list position
            var track = downloadedMusic.size
            track -= 1
            // Example: with 5 tracks, row 0 gives position 4 and row 4 gives position 0.
            clickedindex.value = track - index
            local_music_or_not.value = true
            global_clickedindex = clickedindex.value
            global_local_music_or_not = true
            global_currentPlayingUrl = currentPlayingUrl.value
        }
        if (utils.BM_temp_exoPlayer!!.isPlaying) {
            utils.BM_temp_exoPlayer!!.pause()
        } else {
            utils.BM_temp_exoPlayer!!.play()
        }
        playerpop.targetState = true
    }
}
