/*
 * Handles a tap on a downloaded track. It resolves the file under the app's external music folder.
 * A missing file is removed from the list and the database, and it is also cleared from the saved
 * preferences if it was the chosen background music. An existing file is loaded if it is new, then
 * toggled between play and pause. The local states and the global_ mirrors are written together so
 * that both point at the same track.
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

class OnlyDownloadedItemPlayClick(
    private val mainActivity: MainActivity,
    private val it: BM_download_details,
    private val playerpop: MutableTransitionState<Boolean>,
    private val currentPlayingUrl: MutableState<String>,
    private val currentclcikedUrl: MutableState<String>,
    private val music_check: MutableState<Boolean>,
    private val BM_vm: BM_download_viewmodel,
    private val clickedindex: MutableState<Int>,
    private val context: Context,
    private val index: Int,
    private val local_music_or_not:MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        val fileToCheck = File(mainActivity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), it.local_path)
        if (!fileToCheck.exists()) {
            utils.BM_temp_exoPlayer?.pause()
            playerpop.targetState = false
            currentPlayingUrl.value = ""
            global_currentPlayingUrl = ""
            // Only the chosen background track clears the saved bm_music path and the
            // BACKGROUND_MUSIC flag.
            if (currentclcikedUrl.value == it.local_path) {
                currentclcikedUrl.value = ""
                music_check.value = false
                utils.sharedHelper.putString(utils.activity!!, "bm_music", "")
                utils.sharedHelper.putBoolean(utils.activity!!, "BACKGROUND_MUSIC", music_check.value)
            }
            downloadedMusic.remove(it)
            BM_vm.BM_download_delete(it.id)
            clickedindex.value = -1
            utils.ToastMessage(context, "Music file not exist")
        } else {
            // A tap on the track that is already loaded skips reloading and only toggles it below.
            if (currentPlayingUrl.value != it.local_path) {
                playMusic(context, it.local_path, utils.BM_temp_exoPlayer!!, true)
                currentPlayingUrl.value = it.local_path
                // Counts the position from the other end of downloadedMusic: with 5 items, index 0
                // gives 4 and index 4 gives 0.
                clickedindex.value = downloadedMusic.size - 1 - index
                setOnlyDownloadedItemLocalMusicOrNot(local_music_or_not,true)
                global_clickedindex = downloadedMusic.size - 1 - index
                global_local_music_or_not = true
                global_currentPlayingUrl = it.local_path
            }
            // This toggle also runs right after playMusic, so the player's state after loading
            // decides whether a new track ends up playing or paused.
            if (utils.BM_temp_exoPlayer!!.isPlaying) {
                utils.BM_temp_exoPlayer!!.pause()
            } else {
                utils.BM_temp_exoPlayer!!.play()
            }
            playerpop.targetState = true
        }
    }
}
