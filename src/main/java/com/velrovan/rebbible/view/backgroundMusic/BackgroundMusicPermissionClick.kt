/*
 * Handles a tap on a track's download action by passing a PermissionState to PermissionController,
 * which calls back one of its three methods. On a grant with no tracked download, the handler
 * marks the track's URL in downloadingStatus, resets cancelState and starts downloadMusic. A
 * successful, uncancelled result is recorded in the shared downloadedMusic list and stored through
 * the view model. downloadingStatus acts as a single download slot: it is checked before starting
 * and cleared on a stored success or on failure. A missing permission launches the system request,
 * and the custom-permission path raises the shared alert flag.
 */
package com.velrovan.rebbible.view.backgroundMusic

import android.content.Context
import android.os.Environment

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.velrovan.rebbible.Entity.ApiEntity.Background_music.bm_Model_Data
import com.velrovan.rebbible.Entity.roomEntity.BM_download_details
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.commonUI.PermissionController
import com.velrovan.rebbible.commonUI.PermissionState
import com.velrovan.rebbible.viewModel.BM_download_viewmodel

import java.io.File

import kotlin.jvm.internal.Ref

internal class BackgroundMusicPermissionClick(
    private val permissionController: PermissionController,
    private val downloadingStatus: SnapshotStateMap<String, Boolean>,
    private val details: bm_Model_Data,
    private val context: Context,
    private val cancelState: MutableState<Boolean>,
    private val mainActivity: MainActivity,
    private val bmDownloadDetailsVm: BM_download_viewmodel,
    private val alert: Ref.ObjectRef<MutableState<Boolean>>,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
) : Function0<Unit> {

    override fun invoke() {
        permissionController.PermissionManagerClickEvent(object : PermissionState {

            override fun PermissionGranded() {
                // Any entry in downloadingStatus, for this track or another, blocks a new start,
                // so only one download runs at a time.
                if (downloadingStatus.size < 1) {
                    // Reset first so that a cancel left over from an earlier download does not
                    // discard this one.
                    cancelState.value = false
                    downloadingStatus[details.music_url] = true
                    // The base name is id, an underscore, then music_name with its underscores
                    // removed. For example, id "7" and name "a_b" give "7_ab".
                    downloadMusic(
                        context,
                        details.music_url,
                        details.id + "_" + details.music_name.replace("_", ""),
                    ) { success: Boolean ->
                        if (success && !cancelState.value) {
                            // This must stay in step with the name passed to downloadMusic above,
                            // because file.exists() below looks for exactly this name plus ".mp3".
                            val fileName = details.id + "_" + details.music_name.replace(
                                "_",
                                "",
                            ) + ".mp3"
                            // Resolves the file inside the app-specific external Music directory.
                            val file = File(
                                mainActivity.getExternalFilesDir(Environment.DIRECTORY_MUSIC),
                                fileName,
                            )
                            downloadingStatus[details.music_url] = false
                            // Clearing frees the single download slot that the size check above
                            // tests.
                            downloadingStatus.clear()
// Music downloaded successfully
                            val infoModel = BM_download_details(
                                0,
                                details.id,
                                details.language_id,
                                details.musicDuration,
                                details.music_name,
                                details.music_thumbimage,
                                details.music_url,
                                fileName,
                                details.music_author
                            )

// Check if the file exists and if the music is not already in the downloadedMusic list
                            if (!downloadedMusic.contains(infoModel) && file.exists()) {
                                // The record is added and persisted only when the file is present
                                // and contains finds no equal entry, so repeated completions do
                                // not add it twice.
                                downloadedMusic.add(infoModel)
                                bmDownloadDetailsVm.BM_download_insert(infoModel)
                            }
                        } else if (!success) {
                            // A failed download also frees the single download slot.
                            downloadingStatus.clear()
                        }
                    }
                }
            }

            override fun PermissionNotGranded(Permission: String) {
                // Requests the named permission through the launcher. Its result goes to the
                // callback that was registered with the launcher.
                permissionLauncher.launch(Permission)
            }

            override fun ShowCustomPermission() {
                // The write goes through the Ref, so it sets whichever state the Ref holds at call
                // time.
                alert.element.value = true
            }

        })
    }
}
