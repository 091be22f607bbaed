package com.velrovan.rebbible.view.backgroundMusic

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.Utils.Development
import com.velrovan.rebbible.navigation.navigateBack
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.BM_download_viewmodel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/**
 * The 56 dp blue header used by both screens. The title is given weight 1, so it takes the space
 * left between the back arrow and the trailing actions.
 */
@Composable
private fun MusicTopBar(title: String, back: () -> Unit, actions: @Composable () -> Unit = {}) =
    Row(Modifier.fillMaxWidth().height(56.dp).background(Color(0xFF196BFD)), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = back) { Icon(Icons.Default.ArrowBack, "Back", tint = Color.White) }
        Text(title, Modifier.weight(1f), color = Color.White)
        actions()
    }

/**
 * only_downloaded_item ("See all" of the downloads): every downloaded track, to play and select,
 * and a delete mode that picks several (or all) and deletes them.
 */
@Composable
fun OnlyDownloadedItem(mainActivity: MainActivity, navController: NavHostController) {
    // The dark-mode preference is read when composed and is not observed, so a change shows only
    // after the screen recomposes.
    val isDark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    // Because the ViewModel is scoped to the activity, this screen and Background_music get the
    // same download ViewModel instance.
    val vm = remember { ViewModelProvider(mainActivity).get(BM_download_viewmodel::class.java) }
    // The first composition builds the shared preview player and attaches its listener if none
    // exists yet; later calls reuse the existing player.
    remember { backgroundMusicPreviewPlayer(mainActivity) }
    val playerPop = remember { MutableTransitionState(false) }
    val undoPop = remember { MutableTransitionState(false) }
    val deletePopup = remember { MutableTransitionState(false) }
    val openCheckbox = remember { mutableStateOf(false) }
    // Holds the local_path of each track ticked in delete mode.
    val selectMusic = remember { mutableStateListOf<String>() }
    val currentPlayingUrl = remember { mutableStateOf("") }
    // Starts from the track path saved under the bm_music preference, which is the reader's chosen
    // music, or "" when none is saved.
    val currentClickedUrl = remember { mutableStateOf(utils.sharedHelper.getString(mainActivity, "bm_music").orEmpty()) }
    val musicCheck = remember { mutableStateOf(utils.sharedHelper.getBoolean(mainActivity, "BACKGROUND_MUSIC")) }
    // -1 means no row has been played on this screen yet.
    val clickedIndex = remember { mutableStateOf(-1) }
    val localMusicOrNot = remember { mutableStateOf(true) }
    val selected = remember { mutableStateOf("") }
    // A mutable holder handed to the select handler so a job reference can be kept and replaced
    // across recompositions.
    val timerJob = remember { Ref.ObjectRef<Job?>() }
    val width = LocalConfiguration.current.screenWidthDp.dp
    // The same action serves the system back gesture and the top bar's arrow.
    val back = OnlyDownloadedItemBackAction(navController)
    BackHandler(onBack = back)
    // Leaving the screen pauses the shared preview player without releasing it, because
    // backgroundMusicPreviewPlayer hands the same instance to the other music screen.
    DisposableEffect(Unit) { onDispose { utils.BM_temp_exoPlayer?.pause() } }
    // Keyed on targetState, so each time the undo bar is asked to show, a new auto-hide effect
    // starts. Setting the bar back to false cancels that effect and starts one that does nothing.
    LaunchedEffect(undoPop.targetState) { if (undoPop.targetState) hideUndoPopupAfterDelay(Ref.ObjectRef<MutableTransitionState<Boolean>>().apply { element = undoPop }) }
    Column(Modifier.fillMaxSize().background(if (isDark) Color(0xFF454545) else Color.White)) {
        MusicTopBar("Yours Downloads", back) {
            // The trailing action changes with openCheckbox: in delete mode it selects every
            // track, otherwise it shows the Delete button.
            if (openCheckbox.value) TextButton({ OnlyDownloadedItemSelectAll(selectMusic)(true) }) { Text("Select all", color = Color.White) }
            else TextButton(OnlyDownloadedItemClearSelection(playerPop, undoPop, openCheckbox, deletePopup, clickedIndex, currentPlayingUrl)) { Text("Delete", color = Color.White) }
        }
        // A reversed copy, so the most recently added download comes first. The index given to
        // each row is its position in this copy, not in downloadedMusic.
        val shown = downloadedMusic.reversed()
        LazyColumn(Modifier.weight(1f)) {
            items(shown.size, contentType = OnlyDownloadedItemContentTypeLambda(shown)) { index ->
                val item = shown[index]
                // A row counts as playing when its local_path equals currentPlayingUrl, and as
                // selected when it equals currentClickedUrl, so both checks compare file paths.
                DownloadedMusicItem(item, isDark, 50,
                    OnlyDownloadedItemPlayClick(mainActivity, item, playerPop, currentPlayingUrl, currentClickedUrl, musicCheck, vm, clickedIndex, mainActivity, index, localMusicOrNot),
                    currentPlayingUrl.value == item.local_path, currentClickedUrl.value == item.local_path,
                    OnlyDownloadedItemSelectClick(item, currentClickedUrl, mainActivity, timerJob, undoPop, selected),
                    openCheckbox.value, selectMusic, width)
            }
        }
        // The count reads the snapshot list, so it updates as rows are ticked or unticked.
        AnimatedVisibility(deletePopup) {
            Row(Modifier.fillMaxWidth().background(Color.DarkGray).padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("${selectMusic.size} selected", Modifier.weight(1f), color = Color.White)
                TextButton(DeletePopupDismiss(openCheckbox, deletePopup, selectMusic)) { Text("Cancel") }
                // Receives currentClickedUrl's value as read at composition, along with the shared
                // download list and the ViewModel it removes tracks through.
                TextButton(DeleteSelectedSongs(selectMusic, currentClickedUrl.value, deletePopup, openCheckbox, downloadedMusic, vm, mainActivity)) { Text("Delete selected") }
            }
        }
        // Undo restores the previous choice through MusicUndoAction and hides the bar at once,
        // without waiting for the timed hide.
        AnimatedVisibility(undoPop) {
            Row(Modifier.fillMaxWidth().background(Color.DarkGray).padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("Music selected for reading", Modifier.weight(1f), color = Color.White)
                TextButton({ MusicUndoAction(currentClickedUrl, musicCheck)(); undoPop.targetState = false }) { Text("Undo") }
            }
        }
    }
}

/**
 * copyright_web_view/{id}: the server's copyright form of track id (a WebView). The page's script
 * posts the form and then calls Android.onImageClick("1"), and the screen thanks and closes.
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
@Composable
fun CopyRightWebView(mainActivity: MainActivity, navController: NavHostController, id: String) {
    // Page load progress from 0 to 100, written by the chrome client.
    val progress = remember { mutableStateOf(0) }
    Column(Modifier.fillMaxSize()) {
        MusicTopBar("Copyright form", { navigateBack(navController) })
        // The bar is shown only until loading finishes; for example, progress 40 draws a 0.4 fill.
        if (progress.value < 100) LinearProgressIndicator(progress.value / 100f, Modifier.fillMaxWidth())
        // The factory runs once, when the view is first created, so the settings, the bridge and
        // the URL load are not repeated on recomposition.
        AndroidView(factory = {
            WebView(it).apply {
                // JavaScript must be on for the page's script to post the form and call the
                // Android bridge.
                settings.javaScriptEnabled = true
                webViewClient = WebViewClient()
                webChromeClient = CopyRightChromeClient(progress, mainActivity)
                // Registered under the name "Android", which the page calls. The callback shows a
                // thank-you toast and pops this screen.
                addJavascriptInterface(CopyRightFormJSInterface {
                    utils.ToastMessage(mainActivity, "Thank you, your copyright form is sent")
                    navigateBack(navController)
                }, "Android")
                loadUrl(Development().getBackGroundMusicPlay() + "copyright?id=" + id + "&user_id=" + utils.sharedHelper.getString(mainActivity, "user_id"))
            }
        }, modifier = Modifier.fillMaxSize())
    }
}
