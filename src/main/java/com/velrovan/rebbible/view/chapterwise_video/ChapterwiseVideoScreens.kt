/*
 * Two navigation destinations that pass videos through the route string as JSON. The detail screen
 * parses one Data, plays it and fetches the chapter's full list. The list screen parses a JSON
 * array and opens the detail screen for a tapped item. Every value written into a route goes
 * through encoded(), which URL-encodes each field and then applies Gson. Every value read back
 * goes through decoded(), so the two must list the same fields in the same constructor order.
 */
package com.velrovan.rebbible.view.chapterwise_video

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velrovan.rebbible.Entity.ApiEntity.chapterwisevideo.chapterwise_videos.Data
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.commonUI.stringEncoder
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.ModuleTopBar
import com.velrovan.rebbible.view.moduleCall
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.view.video.VideoPlayer
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.chapterwise_viewmodelclass
import java.net.URLDecoder

// The chapter's videos (J19): a video from the reader's card, and all of the chapter's videos.

/** The route form of a video: each field URL-encoded (as the reader sends it), then JSON. */
private fun Data.encoded() = Data(book_num.stringEncoder(), chapter_id.stringEncoder(), id.stringEncoder(), version_id.stringEncoder(),
    videoDuration.stringEncoder(), video_name.stringEncoder(), video_thumbimage.stringEncoder(), video_url.stringEncoder())

/**
 * If URLDecoder throws, for example on a "%" not followed by two hex digits, the text is kept as
 * it stands. A field that was never encoded therefore still shows. A "+" in the text decodes to a
 * space.
 */
private fun String.decoded() = runCatching { URLDecoder.decode(this, "UTF-8") }.getOrDefault(this)

private fun Data.decoded() = Data(book_num.decoded(), chapter_id.decoded(), id.decoded(), version_id.decoded(),
    videoDuration.decoded(), video_name.decoded(), video_thumbimage.decoded(), video_url.decoded())

/** The video playing with its name and duration; "See all" lists the chapter's videos when it has more. */
@Composable
fun ChapterwiseVideoDetailScreen(navController: NavHostController, mainActivity: MainActivity, videoDetails: String) {
    // Keyed on the route string, so the JSON is parsed and decoded once per argument, not on every
    // recomposition.
    val video = remember(videoDetails) { Gson().fromJson(videoDetails, Data::class.java).decoded() }
    val all = remember { mutableStateOf<List<Data>>(emptyList()) }
    // Runs again only when a different video id is shown. If moduleCall yields null, the list
    // becomes empty and "See all" stays hidden.
    LaunchedEffect(video.id) {
        val appId = utils.sharedHelper.getInt(mainActivity, "APP_VERSION_ID").toString()
        all.value = moduleCall { chapterwise_viewmodelclass().chapterwise_video_api(appId, video.book_num, video.chapter_id) }?.videos.orEmpty()
    }
    Column(Modifier.fillMaxSize()) {
        ModuleTopBar(mainActivity, mainActivity.getString(R.string.videos), navController)
        VideoPlayer(video.video_url)
        Text(video.video_name, Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp), fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(video.videoDuration, Modifier.padding(horizontal = 16.dp))
        // With one video or none, the list would hold at most the one already playing, so the
        // button is shown only from two videos up. The whole list is re-encoded into the route.
        if (all.value.size > 1) TextButton({ navController.navigate(Screen.ViewAllVideos.route + "/" + Gson().toJson(all.value.map { it.encoded() })) }) {
            Text("See all (${all.value.size})")
        }
    }
}

/** The chapter's videos in a grid; one opens in place of this list and the video before it. */
@Composable
fun ViewAllVideos(navController: NavHostController, mainActivity: MainActivity, videoList: String) {
    // The element type of List<Data> is erased at runtime, so Gson needs the TypeToken's type to
    // build Data items before each one is decoded.
    val list = remember(videoList) { Gson().fromJson<List<Data>>(videoList, object : TypeToken<List<Data>>() {}.type).map { it.decoded() } }
    val tab = utils.isTabDevice(mainActivity)
    // A 400dp phone with one column gets 400 - 16 = 384. An 800dp tablet with two columns gets 800
    // / 2 - 16 = 384.
    val width = LocalConfiguration.current.screenWidthDp / (if (tab) 2 else 1) - 16
    Column(Modifier.fillMaxSize()) {
        ModuleTopBar(mainActivity, mainActivity.getString(R.string.videos), navController)
        LazyVerticalGrid(GridCells.Fixed(if (tab) 2 else 1), Modifier.padding(8.dp)) {
            // The dark-mode flag is read from preferences at each composition and passed to the
            // grid items.
            seeAllVideoGridContent(list, width, { video ->
                navController.navigate(Screen.ChapterwiseVideoDetailScreen.route + "/" + Gson().toJson(video.encoded())) { viewAllVideosNavOptions() }
            }, utils.sharedHelper.getBoolean(mainActivity, utils.dark))
        }
    }
}
