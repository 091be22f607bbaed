/*
 * Builds the per-row content lambda for a lazy list of background music tracks, rendering each as
 * a bm_card and wiring its download, play and cancel actions. Download progress is shared through
 * downloadingStatus, keyed by music_url: every card reads it to show progress, and the download
 * callbacks reset entries to false. A play tap records the track in currentPlayingUrl,
 * clickedIndex and LibPreference. It then plays a file under local_url or streams music_url, and
 * when offline it waits on a connectivity broadcast. The service gets Play or Pause only while
 * musicCheck is true, and the player sheet opens last when playerPop's target is set to true.
 */
package com.velrovan.rebbible.view.backgroundMusic

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.widget.Toast

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.velrovan.rebbible.Entity.ApiEntity.Background_music.bm_Model_Data
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.commonUI.PermissionController
import com.velrovan.rebbible.viewModel.BM_download_viewmodel

import java.io.File

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

/**
 * The Refs are read when the lambda runs, not when it is built, so size45to60.element and
 * currentPlayingUrl.element are read each time an item composes. isDownload is true when any entry
 * from getDownloadedMusic has this id, and isDownloading falls back to false for URLs not yet in
 * the map. isPlaying matches only when clickedIndex lies inside getBm_music_list and
 * localMusicOrNotState is false. The cancel action sets cancelState, clears the whole map rather
 * than just this URL, and skips downloadFromUrl22 when getExternalFilesDir yields null.
 */
fun BmCardItem(
    items: List<bm_Model_Data>,
    isDark: Boolean,
    size45to60: Ref.IntRef,
    downloadingStatus: SnapshotStateMap<String, Boolean>,
    clickedIndex: MutableState<Int>,
    currentPlayingUrl: Ref.ObjectRef<MutableState<String>>,
    permissionController: PermissionController,
    context: Context,
    cancelState: MutableState<Boolean>,
    mainActivity: MainActivity,
    bmDownloadViewModel: BM_download_viewmodel,
    alert: Ref.ObjectRef<MutableState<Boolean>?>,
    permissionState: ManagedActivityResultLauncher<String, Boolean>,
    playerPop: MutableTransitionState<Boolean>,
    localMusicOrNotState: MutableState<Boolean>,
): @Composable LazyItemScope.(Int) -> Unit = { index: Int ->
    val data = items[index]
    bm_card(
        isDark = isDark,
        data = data,
        size45to60 = size45to60.element,
        isDownloading = downloadingStatus[data.music_url] ?: false,
        isDownload = getDownloadedMusic().any { it.id == data.id },
        onDownloadClick = {
            permissionController.checkForPermission(failed = {
                Toast.makeText(
                    context,
                    "please turn on read and write permission",
                    Toast.LENGTH_SHORT
                ).show()
            },
                openSetting = {
                    Toast.makeText(
                        context,
                        "please turn on read and write permission",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.packageName)
                    )
                    permissionController.context!!.startActivity(intent)
                },
                passed = {
                    cancelState.value = false
                    if (getDownloadedMusic().size + downloadingStatus.count { it.value } < 4) {
                        // The limit counts downloaded tracks plus every key in downloadingStatus
                        // still set to true, and it allows up to 4 in total. Keys set to false stay
                        // in the map but no longer count. The URL is marked before the coroutine so the card
                        // shows progress at once.
                        downloadingStatus[data.music_url] = true

                        // Launched on mainActivity's lifecycleScope, so this work is cancelled
                        // once that activity's lifecycle is destroyed, whichever screen built the
                        // card.
                        mainActivity.lifecycleScope.launch{
                        // The folder is the app name under the first external media directory. If
                        // externalMediaDirs is empty, the parent is null and java.io.File treats
                        // the name as a relative path.
                        val folderPath = File(
                            mainActivity.externalMediaDirs.firstOrNull(),
                            context.getString(R.string.app_name)
                        )
                        // Worked example: id "7" and music_name "calm_rain" give "7_calmrain". No
                        // extension is added here, while onPlayClick looks under local_url for the
                        // same stem plus ".mp3".
                        val fileMusic =
                            File(folderPath, data.id + "_" + data.music_name.replace("_", ""))
                        // When the file is already present, this tap becomes a delete: the flag is
                        // cleared and the file removed, with no download and no call to
                        // bmDownloadViewModel.
                        when (fileMusic.exists()) {
                            true -> {
                                downloadingStatus[data.music_url] = false
                                fileMusic.delete()
                            }

                            // The file is not on disk yet, so the download starts only if
                            // isNetConnected reports a connection.
                            false -> {
                                if (context.isNetConnected()) {
                                    // Both completion callbacks clear this URL's flag, so the card
                                    // leaves its progress state whichever one fires.
                                    // downloadRoomCompleted also stores the track through
                                    // productDownloadRoom, using the music_path it receives and
                                    // the other fields from data. The fileName matches fileMusic's
                                    // name.
                                    downloadFromUrl2(
                                        mainActivity = mainActivity,
                                        url = data.music_url,
                                        fileName = data.id + "_" + data.music_name.replace(
                                            "_",
                                            ""
                                        ),
                                        context = context,
                                        cancelState = cancelState,
                                        alert = alert,
                                        downloadCompleted = {
                                            downloadingStatus[data.music_url] = false
                                        },
                                        downloadRoomCompleted = { music_path: String ->
                                            downloadingStatus[data.music_url] = false
                                            bmDownloadViewModel.productDownloadRoom(
                                                data.id,
                                                data.music_url,
                                                data.music_type,
                                                data.music_name,
                                                data.local_url,
                                                music_path,
                                                data.eVersion,
                                                data.topic,
                                                data.cat_name,
                                                data.tag_name
                                            )
                                        }
                                    )
                                } else {
                                    Toast.makeText(
                                        context,
                                        "Check internet connection",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                    // Clearing the flag takes the card out of its progress state
                                    // and frees its slot in the four-track limit, because only
                                    // true entries are counted.
                                    downloadingStatus[data.music_url] = false
                                }
                            }
                        }
                    }
                    }else{
                        // Reached when saved plus in-progress tracks already total 4 or more, for
                        // example 3 saved and 1 downloading. alert.element must be non-null, or
                        // the !! throws.
                        alert.element!!.value=true
                    }
                }, context = context,
                permissions = AppConstants.permissionStable,
                float2View = null, permissionState = permissionState
            )
        },
        onPlayClick = {
            val currentPlayingLink = clickedIndex.value in 0..<getBm_music_list().size
            val isPlayingThisItem =
                (if (currentPlayingLink) currentPlayingUrl.element.value else "") == data.music_url && (localMusicOrNotState.value == false)
            currentPlayingUrl.element.value = data.music_url
            clickedIndex.value = index
            LibPreference.getsaveMusicdata(
                context,
                LibPreference.saveMusicdata(
                    data.music_url,
                    data.music_type,
                    data.music_name,
                    "",
                    data.local_url,
                    data.eVersion,
                    data.id,
                    data.iActive,
                    data.iCatid,
                    data.cat_name,
                    data.iTagid,
                    data.topic,
                    data.dtDate,
                    data.tag_name
                )
            )
            if (data.local_url.isNotEmpty()) {
                // Uses the same stem as the download path plus ".mp3": id "7" with name
                // "calm_rain" looks for "7_calmrain.mp3" inside the local_url directory.
                val file = File(
                    data.local_url, data.id + "_" + data.music_name.replace(
                        "_",
                        ""
                    ) + ".mp3"
                )
                when (file.exists()) {
                    true -> {
                        if (localMusicOrNotState.value) {
                            val fileUri = Uri.fromFile(file)
                            mainPlayer.playMusic(
                                fileUri.toString(),
                                data.id + "_" + data.music_name.replace(
                                    "_",
                                    ""
                                ) + ".mp3",
                                "",
                                ""
                            )
                        } else {
                            // The list arguments are List.toString output, such as "[a, b]" for
                            // names a and b, not separate values.
                            mainPlayer.playMusic(
                                data.local_url,
                                data.id + "_" + data.music_name.replace(
                                    "_",
                                    ""
                                ) + ".mp3",
                                shuffledList.map { it.music_name }
                                    .toString(),
                                shuffledList.map { it.eVersion }.toString()
                            )
                        }

                        // Play is sent only when musicCheck is true; playMusic has already been
                        // called either way.
                        if (musicCheck) {
                            context.backgroundMusicService(MusicControl.Play)
                        }
                    }

                    false -> {
                        // With no local file, music_url is streamed if online; otherwise playback
                        // waits for connectivity.
                        if (context.isNetConnected()) {
                            if (localMusicOrNotState.value) {
                                mainPlayer.playMusic(
                                    data.music_url,
                                    data.music_name,
                                    "",
                                    ""
                                )
                            } else {
                                mainPlayer.playMusic(
                                    data.music_url,
                                    data.music_name,
                                    shuffledList.map { it.music_name }
                                        .toString(),
                                    shuffledList.map { it.eVersion }.toString()
                                )
                            }

                        } else {
                            Toast.makeText(
                                context,
                                "Waiting for network..",
                                Toast.LENGTH_SHORT
                            ).show()
                            // Declared as a nullable var first so the callback can refer to its
                            // own receiver. On the first connected broadcast it unregisters itself
                            // and nulls the reference, so a later call cannot unregister it twice.
                            // Disconnected broadcasts are ignored, and the receiver stays
                            // registered.
                            var networkReceiver: NetworkChangeReceiver? = null
                            networkReceiver = NetworkChangeReceiver(
                                    networkCallback = { isConnected ->
                                        if (isConnected) {
                                            networkReceiver?.let { context.unregisterReceiver(it) }
                                            networkReceiver = null
                                            // The mode is read when connectivity returns, not at
                                            // the time of the tap, so a change to
                                            // localMusicOrNotState in between changes which
                                            // arguments are used.
                                            if (localMusicOrNotState.value) {
                                                mainPlayer.playMusic(
                                                    data.music_url,
                                                    data.music_name,
                                                    "",
                                                    ""
                                                )
                                            } else {
                                                mainPlayer.playMusic(
                                                    data.music_url,
                                                    data.music_name,
                                                    shuffledList.map { it.music_name }
                                                        .toString(),
                                                    shuffledList.map { it.eVersion }
                                                        .toString()
                                                )
                                            }
                                        }
                                    }
                                )
                            // Registered on the given context with
                            // RECEIVER_VISIBLE_TO_INSTANT_APPS. The empty local_url branch below
                            // registers the same action with RECEIVER_EXPORTED.
                            context.registerReceiver(
                                networkReceiver,
                                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                                ContextCompat.RECEIVER_VISIBLE_TO_INSTANT_APPS
                            )
                        }

                        // This Play goes out at once, even while playback is still waiting on the
                        // network receiver.
                        if (musicCheck) {
                            context.backgroundMusicService(MusicControl.Play)
                        }

                    }
                }
            } else {
                // An empty local_url skips the file check and always streams music_url, with the
                // same offline wait.
                if (context.isNetConnected()) {
                    if (localMusicOrNotState.value) {
                        mainPlayer.playMusic(data.music_url, data.music_name, "", "")
                    } else {
                        mainPlayer.playMusic(
                            data.music_url,
                            data.music_name,
                            shuffledList.map { it.music_name }.toString(),
                            shuffledList.map { it.eVersion }.toString()
                        )
                    }

                } else {
                    Toast.makeText(
                        context,
                        "Waiting for network..",
                        Toast.LENGTH_SHORT
                    ).show()
                    var networkReceiver: NetworkChangeReceiver? = null
                    networkReceiver = NetworkChangeReceiver(
                            networkCallback = { isConnected ->
                                if (isConnected) {
                                    networkReceiver?.let { context.unregisterReceiver(it) }
                                    networkReceiver = null
                                    if (localMusicOrNotState.value) {
                                        mainPlayer.playMusic(
                                            data.music_url,
                                            data.music_name,
                                            "",
                                            ""
                                        )
                                    } else {
                                        mainPlayer.playMusic(
                                            data.music_url,
                                            data.music_name,
                                            shuffledList.map { it.music_name }.toString(),
                                            shuffledList.map { it.eVersion }.toString()
                                        )
                                    }

                                }
                            }
                        )
                    // Each offline tap registers its own receiver, and each one removes only
                    // itself once connected.
                    context.registerReceiver(
                        networkReceiver,
                        IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                        ContextCompat.RECEIVER_EXPORTED
                    )
                }
                if (musicCheck) {
                    context.backgroundMusicService(MusicControl.Play)
                }
            }
                if (isPlayingThisItem) {
                    // isPlayingThisItem was computed before this item's URL and index were stored,
                    // so it reflects the previous selection. This runs after the Play sent above. On a
                    // match the service ends on Pause; otherwise Play is sent again.
                    if (musicCheck) {
                        context.backgroundMusicService(
                            MusicControl.Pause
                        )
                    }
                } else {
                    // Reached when the earlier selection was a different URL, a local-mode track,
                    // or an index outside getBm_music_list.
                    if (musicCheck) {
                        context.backgroundMusicService(
                            MusicControl.Play
                        )
                    }
                }
            LibPreference.setBottomSheetStatus(context, true)
            playerPop.targetState = true
        },
        onCancelClick = {
            cancelState.value = true
            downloadingStatus[data.music_url] = false
            downloadingStatus.clear()
            downloadFromUrl22(
                url = data.music_url,
                fileName = data.id + "_" + data.music_name.replace(
                    "_",
                    ""
                ),
                path = context.getExternalFilesDir(
                    Environment.DIRECTORY_MUSIC
                ) ?: return@bm_card,
                downloadCompleted = {},
                cancelState = {},
                downloadRoomCompleted = {}
            ).invoke()
        },
        isPlaying = (if (clickedIndex.value in 0..<getBm_music_list().size) currentPlayingUrl.element.value else "") == data.music_url && (localMusicOrNotState.value == false)
    )
}
