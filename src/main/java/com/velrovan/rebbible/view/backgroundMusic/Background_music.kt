/*
 * Builds the Background Music settings screen and the pieces it shares with the downloads screen.
 * On entry, Background_music loads the downloads from the download ViewModel and fetches the
 * online track list over HTTP. It then shows the play-while-reading switch, a swipeable row for
 * each download and a card for each online track. One ExoPlayer, kept in utils.BM_temp_exoPlayer,
 * plays every preview, and the listener attached when it is built writes the buffering and playing
 * flags that the play icons in rows and in the popup bar read. File-level state carries the online
 * list, the downloads and the last preview between screens and visits.
 */
package com.velrovan.rebbible.view.backgroundMusic

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.velrovan.rebbible.Entity.ApiEntity.Background_music.bm_Model_Data
import com.velrovan.rebbible.Entity.roomEntity.BM_download_details
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.Utils.Development
import com.velrovan.rebbible.commonUI.CommonUIObjects
import com.velrovan.rebbible.commonUI.PermissionController
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.BM_download_viewmodel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL
import kotlin.jvm.internal.Ref

// The state the background-music pieces share (the online list, the downloads, what the preview plays).
var bm_music_list: ArrayList<bm_Model_Data>? = null
/**
 * A snapshot list, so composables that read it recompose when it changes. Background_music clears
 * it and fills it again each time it enters composition.
 */
val downloadedMusic: SnapshotStateList<BM_download_details> = mutableStateListOf()
/**
 * These three globals seed Background_music's playing URL, clicked index and local-or-online flag
 * when the screen is composed.
 */
var global_currentPlayingUrl = ""
var global_clickedindex = -1
var global_local_music_or_not = false
/**
 * These flags are handed to the preview player's listener and to the play icons, which show
 * buffering or playing from them.
 */
private val bmIsBuffering = mutableStateOf(false)
private val bmIsPlaying = mutableStateOf(false)

/**
 * Returns an empty list until the online fetch has filled bm_music_list.
 */
fun getBm_music_list(): List<bm_Model_Data> = bm_music_list.orEmpty()
/**
 * Returns the snapshot list itself typed as List, so readers see later changes to it.
 */
fun getDownloadedMusic(): List<BM_download_details> = downloadedMusic
fun isLocalMusicSelected(local_music_or_not: MutableState<Boolean>) = local_music_or_not.value
fun setOnlyDownloadedItemSelectedUrl(selected: MutableState<String>, url: String) { selected.value = url }
fun setOnlyDownloadedItemLocalMusicOrNot(local: MutableState<Boolean>, value: Boolean) { local.value = value }
fun setIsLogin(isLogin: MutableState<Boolean>, value: Boolean) { isLogin.value = value }
fun musicpopupIsBuffering(isBuffering: MutableState<Boolean>) = isBuffering.value
fun musicpopupIsPlaying(isPlaying: MutableState<Boolean>) = isPlaying.value
fun progressbarDuration(duration: MutableState<Long>) = duration.value

/** The folder the tracks are downloaded to (the app's music folder). */
fun musicFolder(context: Context): File = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)!!

/** Loads [url] (a downloaded file's name when [isLocal]) into [player], ready to play. */
fun playMusic(context: Context, url: String, player: ExoPlayer, isLocal: Boolean) {
    player.setMediaItem(MediaItem.fromUri(if (isLocal) Uri.fromFile(File(musicFolder(context), url)).toString() else url))
    player.prepare()
}

/** Downloads [url] to the music folder as [name].mp3; [done] gets whether the file is there. */
fun downloadMusic(context: Context, url: String, name: String, done: (Boolean) -> Unit) {
    // Completion is judged by whether name plus ".mp3" exists in the music folder at that moment,
    // so done(false) covers any download that left no file.
    DownloadFromUrlTask({ false }, url, musicFolder(context), name, { done(File(musicFolder(context), "$name.mp3").exists()) }, DownloadMusicNoOp).execute()
}

/** Deletes the downloaded files of these names. */
fun deleteDownloadedMusic(context: Context, names: List<String>) {
    // Names are resolved inside the music folder. The boolean from delete is ignored, so a name
    // with no file there is passed over silently.
    names.forEach { File(musicFolder(context), it).delete() }
}

/** A grey placeholder row while the list loads. */
@Composable
fun shimmerGrid(size45to60: Int, isDark: Boolean) {
    // A size45to60 dp square and a 14 by 160 dp bar, both coloured for the current theme.
    Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(size45to60.dp).background(if (isDark) Color.DarkGray else Color.LightGray))
        Box(Modifier.padding(start = 12.dp).height(14.dp).width(160.dp).background(if (isDark) Color.DarkGray else Color.LightGray))
    }
}

/** One online track: its picture and name (a tap previews it), and its download state. */
@Composable
fun bm_card(
    isDark: Boolean, data: bm_Model_Data, size45to60: Int, isDownloading: Boolean, isDownload: Boolean,
    onDownloadClick: () -> Unit, onPlayClick: () -> Unit, onCancelClick: () -> Unit, isPlaying: Boolean,
) {
    // The whole row previews the track, while the icon buttons inside take their own taps first.
    Row(Modifier.fillMaxWidth().clickable(onClick = onPlayClick).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(size45to60.dp)) { BmCardThumbnail(data) }
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(data.music_name, color = if (isDark) Color.White else Color.Black)
            Text(data.music_author + "  " + data.musicDuration, color = Color.Gray)
        }
        // The icon gets the shared buffering and playing flags along with this card's isPlaying,
        // so the spinner or pause state can appear only on the card being previewed.
        Box(Modifier.semantics { contentDescription = "Preview " + data.music_name }) { BmCardPlayIcon(isPlaying, isDark, bmIsBuffering, bmIsPlaying) }
        Box(Modifier.padding(start = 16.dp)) {
            // The downloaded check wins over the in-progress state, so a finished track shows the
            // check even if its downloading entry is still true.
            when {
                isDownload -> BmCardCheckIcon(isDark)
                isDownloading -> Row(verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator(Modifier.size(utils.size20.dp))
                    IconButton(onCancelClick) { BmCardCloseIcon(isDark) }
                }
                else -> IconButton(onDownloadClick, Modifier.semantics { contentDescription = "Download " + data.music_name }) { BmCardIcon(isDark)() }
            }
        }
    }
}

/** One downloaded track: a tap plays it, the circle selects it as the reader's music. */
@Composable
fun DownloadedMusicItem(
    details: BM_download_details, isDark: Boolean, size45to60: Int, onPlayLocalAction: () -> Unit,
    isMusicPlaying: Boolean, isCurrentItemPlaying: Boolean, onDeleteAction: () -> Unit,
    open_checkbox: Boolean, select_Music: SnapshotStateList<String>?, screenWidth: Dp,
) {
    // The width is fixed to the screen width, not filled, so inside Background_music's LazyRow
    // this item takes the whole screen and the next item in the row starts off-screen until the
    // row is scrolled.
    Row(Modifier.width(screenWidth).clickable(onClick = onPlayLocalAction).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(size45to60.dp)) { DownloadedMusicThumbnail(details) }
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(details.music_name, color = if (isDark) Color.White else Color.Black)
            Text(details.music_author + "  " + details.musicDuration, color = Color.Gray)
        }
        DownloadedMusicPlayIcon(isMusicPlaying, isDark, bmIsPlaying)
        // The tick box appears only in delete mode and only when a selection list is given;
        // otherwise the row shows the select-for-reading control.
        if (open_checkbox && select_Music != null) {
            // Selection is matched by local_path, and each tap toggles the path in or out of the
            // shared list.
            val selected = details.local_path in select_Music
            Box(Modifier.padding(start = 16.dp).size(utils.size20.dp).semantics { contentDescription = "Check " + details.music_name }
                .clickable { if (selected) select_Music.remove(details.local_path) else select_Music.add(details.local_path) }
                .background(if (selected) Color.Transparent else Color.LightGray)) { if (selected) OnlyDownloadedItemCheckIcon(isDark)() }
        } else Box(Modifier.size(54.dp, 24.dp).semantics { contentDescription = "Select " + details.music_name }.clickable(onClick = onDeleteAction), propagateMinConstraints = true) {
            // propagateMinConstraints makes the card fill the 54 by 24 dp touch area.
            DownloadedMusicCard(isCurrentItemPlaying)
        }
    }
}

/** The first item of a downloaded track's row (the delete button is its second). */
@Composable
fun FirstItemContent(
    item: BM_download_details, isDark: Boolean, size45to60: Int, clickedindex: MutableState<Int>,
    currentclcikedUrl: MutableState<String>, SCREEN_WIDTH: Float, mainActivity: MainActivity,
    playerpop: MutableTransitionState<Boolean>, currentPlayingUrl: MutableState<String>,
    music_check: MutableState<Boolean>, vm: BM_download_viewmodel, context: Context, index: Int,
    local_music_or_not: MutableState<Boolean>, timerJob: Job, undopop: MutableTransitionState<Boolean>,
    selectedBM_details: MutableState<String>,
) = DownloadedMusicItemContent(item, isDark, size45to60, clickedindex, currentclcikedUrl, SCREEN_WIDTH.dp, mainActivity, playerpop,
    currentPlayingUrl, music_check, vm, context, index, local_music_or_not, { timerJob }, undopop, selectedBM_details)

/** The preview player, made once; its listener feeds the play icons. */
fun backgroundMusicPreviewPlayer(context: Context): ExoPlayer = utils.BM_temp_exoPlayer ?: ExoPlayer.Builder(context).build().also {
    // The listener is added only when a new player is built, so repeated calls never stack
    // listeners on the existing player.
    it.addListener(BmCardPlayerListener(bmIsBuffering, bmIsPlaying))
    // Stored globally so this screen, OnlyDownloadedItem and the pause in their dispose effects
    // all act on the same player.
    utils.BM_temp_exoPlayer = it
}

/**
 * Settings -> Background Music: the downloaded tracks (select one for the reader, delete, undo),
 * the switch that plays it while reading, and the server's tracks (preview, download). A playing
 * preview shows a bar with its copyright form.
 */
@Composable
fun Background_music(mainActivity: MainActivity, navController: NavHostController) {
    val context = mainActivity
    val isDark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    val vm = remember { ViewModelProvider(mainActivity).get(BM_download_viewmodel::class.java) }
    val player = remember { backgroundMusicPreviewPlayer(mainActivity) }
    // null means the fetch is still running and shows shimmer rows; an empty list means the fetch
    // failed or returned nothing and shows the fallback item.
    val list = remember { mutableStateOf<List<bm_Model_Data>?>(null) }
    // Connectivity is checked once, on first composition, and not watched afterwards.
    val networkStatus = remember { mutableStateOf(checkForInternet(mainActivity)) }
    val playerPop = remember { MutableTransitionState(false) }
    val undoPop = remember { MutableTransitionState(false) }
    val detailsPop = remember { MutableTransitionState(false) }
    val currentPlayingUrl = remember { mutableStateOf(global_currentPlayingUrl) }
    val currentClickedUrl = remember { mutableStateOf(utils.sharedHelper.getString(mainActivity, "bm_music").orEmpty()) }
    val musicCheck = remember { mutableStateOf(utils.sharedHelper.getBoolean(mainActivity, "BACKGROUND_MUSIC")) }
    val clickedIndex = remember { mutableStateOf(global_clickedindex) }
    val localMusicOrNot = remember { mutableStateOf(global_local_music_or_not) }
    val selectedBMDetails = remember { mutableStateOf("") }
    // Keyed by music_url; an entry is true while that track is downloading. Cancel clears every
    // entry.
    val downloadingStatus = remember { mutableStateMapOf<String, Boolean>() }
    val cancelState = remember { mutableStateOf(false) }
    val isLogin = remember { mutableStateOf(false) }
    // A Ref-wrapped state, so the permission and header handlers can set the alert flag through
    // one shared reference.
    val alert = remember { Ref.ObjectRef<MutableState<Boolean>>().apply { element = mutableStateOf(false) } }
    // One Job created on first composition and handed unchanged to every downloaded row.
    val timerJob = remember { Job() }
    val scope = rememberCoroutineScope()
    // The thumbnail size in dp, fixed at 50 and read through the holder.
    val size45to60 = remember { Ref.IntRef().apply { element = 50 } }
    val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()
    val permission = remember { PermissionController(CommonUIObjects.StoragePermission, mainActivity) }
    val launcher = permission.rememberPermissionStateController(PermissionStateListener)
    // The same action handles both the system back gesture and the arrow in the header.
    val back = BackgroundMusicPauseAndBack(playerPop, navController)
    BackHandler(onBack = back)
    // Entering the screen pauses the reader's background music so it does not play over the
    // previews, and leaving pauses the preview player. Nothing here resumes the reader's music.
    DisposableEffect(Unit) {
        BackGroundMusic(BackgroundMusicState.Pause, mainActivity)
        onDispose { player.pause() }
    }
    LaunchedEffect(Unit) {
        // Clearing first keeps a second visit from appending the same downloads twice.
        downloadedMusic.clear()
        // The ViewModel read runs on the IO dispatcher, off the main thread.
        downloadedMusic.addAll(withContext(Dispatchers.IO) { vm.BM_download_getdetailss() })
        // Reads the base URL plus "musiclist" and parses its "data" field as an array of tracks.
        // Any failure, such as no network, bad JSON or a missing field, becomes an empty list.
        list.value = withContext(Dispatchers.IO) {
            runCatching {
                val data = JsonParser.parseString(URL(Development().getBackGroundMusicPlay() + "musiclist").readText()).asJsonObject["data"]
                Gson().fromJson(data, Array<bm_Model_Data>::class.java).toList()
            }.getOrDefault(emptyList())
        }
        // list.value was assigned a non-null list just above, so the !! holds. The copy placed in
        // the global is what MusicPopup looks names up in.
        bm_music_list = ArrayList(list.value!!)
    }
    // The flag is reset before navigating, so a recomposition with the same value cannot push the
    // login screen twice. It is raised through BackgroundMusicItemClick.
    LaunchedEffect(isLogin.value) { if (isLogin.value) { isLogin.value = false; navController.navigate(Screen.loginscreen.route) } }
    // Works like the undo timer on the downloads screen: a new hide effect starts each time the
    // bar targets visible.
    LaunchedEffect(undoPop.targetState) { if (undoPop.targetState) hideUndoAfterDelay(undoPop) }
    val text = if (isDark) Color.White else Color.Black
    Column(Modifier.fillMaxSize().background(if (isDark) Color(0xFF454545) else Color.White)) {
        Row(Modifier.fillMaxWidth().height(56.dp).background(Color(0xFF196BFD)), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = back) { Icon(Icons.Default.ArrowBack, "Back", tint = Color.White) }
            Text("Background Music", color = Color.White)
        }
        // Tapping anywhere on the row passes the negated current value, for example off becomes
        // on; the Switch passes its new value itself.
        Row(Modifier.fillMaxWidth().clickable { BackgroundMusicToggle(Ref.ObjectRef<MutableState<String>>().apply { element = currentClickedUrl }, musicCheck, mainActivity)(!musicCheck.value) }.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically) {
            Text("Play while reading", Modifier.weight(1f), color = text)
            Switch(musicCheck.value, BackgroundMusicToggle(Ref.ObjectRef<MutableState<String>>().apply { element = currentClickedUrl }, musicCheck, mainActivity))
        }
        LazyColumn(Modifier.weight(1f)) {
            // The downloads header appears only when at least one track is downloaded.
            if (downloadedMusic.isNotEmpty()) item(content = BackgroundMusicYoursHeader(isDark, permission, navController, alert, launcher))
            // Newest download first, and the index below refers to this reversed copy.
            val shown = downloadedMusic.reversed()
            items(shown.size) { index ->
                val rowState = rememberLazyListState()
                LazyRow(state = rowState, verticalAlignment = Alignment.CenterVertically, content = BackgroundMusicLazyRowContent(scope, rowState, playerPop,
                    currentPlayingUrl, currentClickedUrl, shown[index], musicCheck, context, vm, clickedIndex, isDark, size45to60.element, screenWidth,
                    mainActivity, index, localMusicOrNot, timerJob, undoPop, selectedBMDetails))
            }
            item { MusicTitleItem(isDark)(this) }
            val online = list.value
            when {
                // Three placeholder rows stand in while the fetch has not finished.
                online == null -> items(3, itemContent = BackgroundMusicShimmerItem(size45to60, isDark))
                online.isEmpty() -> item { BackgroundMusicItemContent(isDark, networkStatus, mainActivity)(this) }
                else -> items(online.size) { index ->
                    val data = online[index]
                    // A card counts as downloaded when any download has the same id. It counts as
                    // playing only when the URLs match and the preview source is not local, so a
                    // download playing from its file never lights up an online card.
                    bm_card(isDark, data, size45to60.element, downloadingStatus[data.music_url] ?: false, getDownloadedMusic().any { it.id == data.id },
                        BackgroundMusicPermissionClick(permission, downloadingStatus, data, context, cancelState, mainActivity, vm, alert, launcher),
                        BackgroundMusicPlayClick(Ref.ObjectRef<MutableState<String>>().apply { element = currentPlayingUrl }, data, context, clickedIndex, index, playerPop, localMusicOrNot),
                        { cancelState.value = true; downloadingStatus.clear() },
                        currentPlayingUrl.value == data.music_url && !localMusicOrNot.value)
                }
            }
        }
        // The same undo bar as on the downloads screen; Undo restores the choice and hides the bar
        // at once.
        AnimatedVisibility(undoPop) {
            Row(Modifier.fillMaxWidth().background(Color.DarkGray).padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("Music selected for reading", Modifier.weight(1f), color = Color.White)
                TextButton({ MusicUndoAction(currentClickedUrl, musicCheck)(); undoPop.targetState = false }) { Text("Undo") }
            }
        }
        AnimatedVisibility(playerPop) { MusicPopup(player, isDark, clickedIndex, localMusicOrNot, BackgroundMusicItemClick(detailsPop, utils.sharedHelper.getString(mainActivity, "user_id").orEmpty(), navController, playerPop, localMusicOrNot, isLogin)) }
    }
}

/** The bar of the playing preview: picture, name, play/pause, the progress (tap to seek) and the copyright form. */
@Composable
private fun MusicPopup(player: ExoPlayer, isDark: Boolean, clickedIndex: MutableState<Int>, localMusicOrNot: MutableState<Boolean>, copyright: (Int) -> Unit) {
    // The preview source and its index pick which list the name comes from: the downloads when
    // local, the online list otherwise.
    val local = localMusicOrNot.value
    val index = clickedIndex.value
    val name = if (local) downloadedMusic.getOrNull(index)?.music_name else bm_music_list?.getOrNull(index)?.music_name
    // With index -1, an index past the list's end or no online list, getOrNull gives null and the
    // bar draws nothing.
    if (name == null) return
    // Starting at 1 keeps the progress division off zero before the first poll.
    val duration = remember { mutableStateOf(1L) }
    val position = remember { mutableStateOf(0L) }
    LaunchedEffect(Unit) {
        // Polls the player every 500 ms for as long as the bar is composed. The loop is cancelled
        // when the bar leaves composition.
        while (true) {
            // ExoPlayer reports a negative duration until it knows the length, and the coercion
            // turns that into 1 ms.
            duration.value = player.duration.coerceAtLeast(1L)
            position.value = player.currentPosition
            delay(500)
        }
    }
    Column(Modifier.fillMaxWidth().background(Color(0xFF196BFD))) {
        // The fill is position over duration, for example 30000 ms of 120000 ms gives 0.25. A tap
        // on the bar is handled by ProgressSeekHandler with the current duration.
        LinearProgressIndicator(position.value.toFloat() / duration.value, Modifier.fillMaxWidth().height(6.dp)
            .pointerInput(Unit) { detectTapGestures(onTap = ProgressSeekHandler(this, duration)) }, color = Color.White)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The thumbnail gets the same local flag, index and both lists, so it comes from the
            // same entry as the name.
            Box(Modifier.padding(8.dp).size(44.dp)) { MusicPopupThumbnail(local, downloadedMusic, index, bm_music_list)() }
            Text(name, Modifier.weight(1f), color = Color.White)
            // The play icon reads only the shared listener flags and so follows the preview
            // player's real state.
            MusicpopupPlayIcon(bmIsPlaying, bmIsBuffering)()
            TextButton({ copyright(index) }) { Text("Copyright", color = Color.White) }
        }
    }
}
