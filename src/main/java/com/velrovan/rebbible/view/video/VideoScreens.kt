/*
 * Builds the video module's screens over a small Retrofit interface. videocategory lists the
 * categories for the id stored under "videocatid", and video_show replaces categoryVideos with one
 * category's videos. A tap passes the video's position in that list to videoplaydemo, which
 * therefore relies on video_show having filled it. Favourites from My Library reach
 * favvideoplaydemo through videoId and allFavVideoList, set beforehand by their setters. Both end
 * in VideoPlayScreen, which toggles the favourite through videoViewModule, hosts a VideoPlayer
 * that publishes its ExoPlayer in videoPlayer while composed, and opens VideoReportForm to post a
 * report.
 */
package com.velrovan.rebbible.view.video

import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.velrovan.rebbible.Entity.roomEntity.VideoEntity
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.Utils.Development
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.ModuleTopBar
import com.velrovan.rebbible.view.image.ReportCancelButton
import com.velrovan.rebbible.view.image.ReportContentUpdate
import com.velrovan.rebbible.view.image.ReportSubmitClick
import com.velrovan.rebbible.view.image.SelectReport1
import com.velrovan.rebbible.view.image.SelectReport2
import com.velrovan.rebbible.view.image.SelectReport3
import com.velrovan.rebbible.view.image.SelectReport4
import com.velrovan.rebbible.view.image.SelectReport5
import com.velrovan.rebbible.view.image.SelectReportOthers
import com.velrovan.rebbible.view.moduleApi
import com.velrovan.rebbible.view.moduleCall
import com.velrovan.rebbible.view.utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

// The video module (J18): categories, a category's videos, the player with favourite and report.

data class VideoCategory(val category_id: String, val category_name: String, val category_image: String)
data class VideoItem(val video_id: String, val video_name: String, val video_url: String, val video_thumbimage: String, val videoDuration: String)
/**
 * data may be null; the list screens turn it into an empty list with orEmpty, so a missing answer
 * and an empty one look alike.
 */
data class VideoAnswer<T>(val result: String?, val message: String?, val data: List<T>?)

/** The video calls of the app server (Development().getOlyBible()). */
interface VideoApi {
    /**
     * app_id carries the id stored under "videocatid".
     */
    @FormUrlEncoded @POST("videocategories")
    fun categories(@Field("app_id") app_id: String): Call<VideoAnswer<VideoCategory>>

    @FormUrlEncoded @POST("videos")
    fun videos(@Field("category_id") category_id: String): Call<VideoAnswer<VideoItem>>

    /**
     * All four fields are text; the answer's message is what the report form shows.
     */
    @FormUrlEncoded @POST("reportvideo")
    fun report(
        @Field("video_id") video_id: String, @Field("reason") reason: String,
        @Field("app_package") app_package: String, @Field("device_udid") device_udid: String
    ): Call<VideoAnswer<Any>>
}

/**
 * Each call asks moduleApi for the interface on the app server's base address.
 */
fun videoApi(): VideoApi = moduleApi(Development().getOlyBible(), VideoApi::class.java)

/** The reasons of the report form; "-" (nothing chosen) is refused. */
enum class Reports(val content: String) {
    // Each content string is both the label shown and the value held in the form's selected state,
    // so the radio buttons compare texts and no two entries may share one.
    REPORT1("Inappropriate content"), REPORT2("Violent or repulsive"), REPORT3("Misleading information"),
    REPORT4("Copyright infringement"), REPORT5("Video does not play"), OTHERS("Others")
}

/** The videos of the category last opened; videoplay's index points into it. */
val categoryVideos = mutableStateListOf<VideoItem>()

/** The favourite opened from My Library: its index there, and the favourites newest first. */
var videoId = 0
/**
 * Must be set before navigating to the favourite player, which reads it together with videoId.
 */
var allFavVideoList: List<VideoEntity> = emptyList()
/**
 * A function named setVideoId would clash on the JVM with the setter generated for videoId, so it
 * is exported to Java as putVideoId; the list setter is renamed for the same reason.
 */
@JvmName("putVideoId") fun setVideoId(index: Int) { videoId = index }
@JvmName("putAllFavVideoList") fun setAllFavVideoList(list: List<VideoEntity>) { allFavVideoList = list }

/** The player on screen (its media item is the video's address). */
var videoPlayer: ExoPlayer? = null

@Composable
fun videocategory(navController: NavHostController, mainActivity: MainActivity) {
    // null while loading, so "No videos" waits for an answer.
    val categories = remember { mutableStateOf<List<VideoCategory>?>(null) }
    LaunchedEffect(Unit) {
        // A missing stored id becomes empty text; a null answer or null data becomes an empty
        // list.
        categories.value = moduleCall { videoApi().categories(utils.sharedHelper.getString(mainActivity, "videocatid").orEmpty()) }?.data.orEmpty()
    }
    Column(Modifier.fillMaxSize()) {
        ModuleTopBar(mainActivity, mainActivity.getString(R.string.videos), navController)
        if (categories.value?.isEmpty() == true) Text("No videos", Modifier.padding(16.dp))
        LazyVerticalGrid(GridCells.Fixed(2)) {
            val list = categories.value.orEmpty()
            items(list.size) { i ->
                VideoCard(list[i].category_image, list[i].category_name, "") {
                    // The name is encoded so it fits one route segment: "Kids / Songs" becomes
                    // "Kids%20%2F%20Songs".
                    navController.navigate(Screen.videoshow.route + "/" + list[i].category_id + "/" + Uri.encode(list[i].category_name))
                }
            }
        }
    }
}

@Composable
fun video_show(navController: NavHostController, mainActivity: MainActivity, category_id: String?, category_name: String?) {
    val loaded = remember { mutableStateOf(false) }
    // Keyed on category_id, so opening another category fetches again; the list is cleared even
    // for an empty answer, so an earlier category's videos never show under this one.
    LaunchedEffect(category_id) {
        val videos = moduleCall { videoApi().videos(category_id.orEmpty()) }?.data.orEmpty()
        categoryVideos.clear(); categoryVideos.addAll(videos); loaded.value = true
    }
    // On a tablet the shared card sizes become 300 and 160 dp before VideoCard reads them.
    if (utils.isTabDevice(mainActivity)) { height = 300; heightimage = 160 }
    Column(Modifier.fillMaxSize()) {
        ModuleTopBar(mainActivity, category_name.orEmpty(), navController)
        if (loaded.value && categoryVideos.isEmpty()) Text("No videos", Modifier.padding(16.dp))
        if (loaded.value) LazyVerticalGrid(GridCells.Fixed(2)) {
            items(categoryVideos.size) { i ->
                val v = categoryVideos[i]
                VideoCard(v.video_thumbimage, v.video_name, v.videoDuration) {
                    // i is the video's position in categoryVideos, which videoplaydemo reads back;
                    // video_id and the encoded name follow.
                    navController.navigate(Screen.videoplay.route + "/$i/${v.video_id}/" + Uri.encode(category_name.orEmpty()))
                }
            }
        }
    }
}

/** A thumbnail with its name (and duration). */
@Composable
private fun VideoCard(image: String, name: String, duration: String, onClick: () -> Unit) {
    // Card height comes from the file-level height, which video_show raises on tablets.
    Card(Modifier.padding(6.dp).fillMaxWidth().height(height.dp).clickable(onClick = onClick)) {
        Column {
            // The same drawable stands in while the image loads and when it fails.
            val backup = painterResource(R.drawable.popup_backupimage)
            AsyncImage(image, name, Modifier.fillMaxWidth().height(heightimage.dp), placeholder = backup, error = backup, contentScale = ContentScale.Crop)
            Text(name, Modifier.padding(6.dp), fontWeight = FontWeight.SemiBold)
            // Categories pass an empty duration, so their cards show no second line.
            if (duration.isNotEmpty()) Text(duration, Modifier.padding(horizontal = 6.dp), color = Color.Gray, fontSize = 12.sp)
        }
    }
}

@Composable
fun videoplaydemo(mainActivity: MainActivity, navController: NavHostController, index: String?, category_name: String?) {
    // A missing or non-numeric index becomes -1 and getOrNull gives null, as does a position past
    // the list; the screen then draws nothing.
    val video = categoryVideos.getOrNull(index?.toIntOrNull() ?: -1) ?: return
    VideoPlayScreen(mainActivity, navController, category_name.orEmpty(), video.video_name, video.video_id, video.video_url, video.video_thumbimage)
}

@Composable
fun favvideoplaydemo(mainActivity: MainActivity, navController: NavHostController) {
    // My Library lists the favourites oldest first, allFavVideoList is newest first
    val video = allFavVideoList.getOrNull(allFavVideoList.size - 1 - videoId) ?: return
    // The title is left empty and the bar shows the favourites label; the entity's video field is
    // the address played.
    VideoPlayScreen(mainActivity, navController, mainActivity.getString(R.string.label_favorite), "", video.video_id, video.video, video.Thumbnail)
}

/** The player with the video's title, its favourite switch and the report form. */
@Composable
fun VideoPlayScreen(mainActivity: MainActivity, navController: NavHostController, bar: String, title: String, id: String, url: String, thumbnail: String) {
    // Keyed on id, so the favourite state is read again from the view model for another video; the
    // !! throws when no activity is set.
    val favourite = remember(id) { mutableStateOf(videoViewModule!!.checkvideo(id)) }
    val reporting = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize()) {
        ModuleTopBar(mainActivity, bar, navController) {
            // The stored favourite is inserted or deleted first, then the local flag flips and the
            // toast reads the new value.
            IconButton(onClick = {
                if (favourite.value) videoViewModule!!.Deletevideo(id) else videoViewModule!!.Insertvideo(VideoEntity(id, url, thumbnail))
                favourite.value = !favourite.value
                utils.ToastMessage(mainActivity, mainActivity.getString(if (favourite.value) R.string.label_Added_To_Favourites else R.string.label_remove_from_favourites))
            }) {
                Icon(if (favourite.value) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                    if (favourite.value) "Remove from favourites" else "Add to favourites", tint = Color.White)
            }
            IconButton(onClick = { reporting.value = true }) { Icon(Icons.Default.Warning, "Report", tint = Color.White) }
        }
        VideoPlayer(url)
        Text(title, Modifier.padding(16.dp), fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
    // Drawn after the column as a dialog; onClose hides it again.
    if (reporting.value) VideoReportForm(mainActivity, id) { reporting.value = false }
}

/** ExoPlayer's view playing [url]. */
@Composable
fun VideoPlayer(url: String) {
    val context = LocalContext.current
    // Keyed on url: a new address builds a new player, which starts playing as soon as it is
    // ready.
    val player = remember(url) {
        ExoPlayer.Builder(context).build().apply { setMediaItem(MediaItem.fromUri(url)); prepare(); playWhenReady = true }
    }
    // Keyed on the player, so the old one is released when a new one replaces it or the composable
    // leaves.
    DisposableEffect(player) {
        videoPlayer = player
        // The identity check keeps videoPlayer pointing at a player that another VideoPlayer
        // published after this one.
        onDispose { player.release(); if (videoPlayer === player) videoPlayer = null }
    }
    // The view is created once in the factory and bound to the player; the box is full width at
    // 16:9.
    AndroidView({ StyledPlayerView(it).apply { this.player = player } }, Modifier.fillMaxWidth().aspectRatio(16f / 9f))
}

/** The report form: a reason (or Others with a text), posted to the server; no reason is refused. */
@Composable
fun VideoReportForm(mainActivity: MainActivity, id: String, onClose: () -> Unit) {
    // "-" is the value for no reason chosen.
    val selected = remember { mutableStateOf("-") }
    val text = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    // Launched in the composition's scope, so the call is cancelled if the dialog leaves the
    // composition.
    val send: (String) -> Unit = { reason ->
        scope.launch {
            // The device's ANDROID_ID is sent as device_udid, empty when null.
            val udid = Settings.Secure.getString(mainActivity.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
            val answer = moduleCall { videoApi().report(id, reason, mainActivity.packageName, udid) }
            // The toast needs the main thread; the form closes only when an answer came back, so
            // when moduleCall returns null it stays open to try again.
            withContext(Dispatchers.Main) {
                Toast.makeText(mainActivity, answer?.message ?: mainActivity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                if (answer != null) onClose()
            }
        }
    }
    // Each pair's first item is called with its reason's text to choose that reason.
    val choices = listOf(SelectReport1(selected) to Reports.REPORT1, SelectReport2(selected) to Reports.REPORT2, SelectReport3(selected) to Reports.REPORT3,
        SelectReport4(selected) to Reports.REPORT4, SelectReport5(selected) to Reports.REPORT5, SelectReportOthers(selected) to Reports.OTHERS)
    AlertDialog(onDismissRequest = onClose, title = { Text("Report video") }, text = {
        Column {
            choices.forEach { (select, report) ->
                Row(Modifier.fillMaxWidth().clickable { select(report.content) }, verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(selected.value == report.content, { select(report.content) })
                    Text(report.content)
                }
            }
            // The free-text field shows only while Others is chosen.
            if (selected.value == Reports.OTHERS.content) OutlinedTextField(text.value, ReportContentUpdate(text), Modifier.fillMaxWidth())
        }
    }, buttons = {
        Column {
            // ReportSubmitClick builds the click handler from send and the chosen reason and text.
            TextButton(ReportSubmitClick(send, mainActivity, selected, text), Modifier.fillMaxWidth()) { Text("Submit") }
            ReportCancelButton(onClose)
        }
    })
}
