/*
 * Shows the reader's chapter-video slot from a loading flag and a fetched answer. While loading,
 * only a progress bar is drawn. An answer without a video draws nothing. Otherwise a titled card
 * is drawn. ChapterUI works out the card width from the screen width. It hands SingleVideoCard a
 * click lambda that ignores the URL the card passes and forwards the whole Data to onNavigate
 * instead. SingleVideoCard only lays out a 16:9 thumbnail with a play overlay, the name and the
 * duration.
 */
package com.velrovan.rebbible.view.chapterwise_video

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.velrovan.rebbible.Entity.ApiEntity.chapterwisevideo.chapterwise_videos.Data
import com.velrovan.rebbible.Entity.ApiEntity.chapterwisevideo.chapterwise_videos.chapterwisevideo
import com.velrovan.rebbible.R

/**
 * The chapter's video above its first verse (J19). [chapterwisevideoData] is the reader's state:
 * first is true while the video is being fetched, second the server's answer; a video shows only
 * when the answer is "1" with a video name. Tapping the card runs [onNavigate] with the video.
 */
@Composable
fun ChapterUI(onNavigate: (Data) -> Unit, chapterwisevideoData: Pair<Boolean, chapterwisevideo>, themeColor: Color, isTab: Boolean) {
    val (loading, answer) = chapterwisevideoData
    if (loading) {
        LinearProgressIndicator(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp), color = themeColor)
        // Returning here keeps any earlier answer hidden while the next fetch runs, so only the
        // bar shows.
        return
    }
    val video = answer.data
    // Both checks must pass. A result of "1" with an empty video_name still draws nothing, and so
    // does a filled name with any other result.
    if (answer.result != "1" || video.video_name.isEmpty()) return
    val screenWidth = LocalConfiguration.current.screenWidthDp
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text("Video", color = themeColor, fontWeight = FontWeight.Bold, modifier = Modifier.padding(bottom = 6.dp))
        // Width in dp: a phone 400dp wide gets 400 - 32 = 368, matching the Column's 16dp side
        // padding. A tablet 800dp wide gets 800 / 2 = 400.
        SingleVideoCard(
            width = if (isTab) screenWidth / 2 else screenWidth - 32,
            onItemsClick = { onNavigate(video) },
            data = video,
            itemTextColor = themeColor,
            itemDateColor = Color.Gray,
        )
    }
}

/** One video: thumbnail with a play mark, name and duration; a tap runs [onItemsClick] with its URL. */
@Composable
fun SingleVideoCard(width: Int, onItemsClick: (String) -> Unit, data: Data, itemTextColor: Color, itemDateColor: Color) {
    // Padding comes before clickable, so the 4dp margin sits inside the given width and taps on it
    // do nothing.
    Card(Modifier.width(width.dp).padding(4.dp).clickable { onItemsClick(data.video_url) }, shape = RoundedCornerShape(10.dp)) {
        Column {
            Box(Modifier.fillMaxWidth().aspectRatio(16f / 9f), contentAlignment = Alignment.Center) {
                // The video name doubles as the thumbnail's content description. Crop fills the
                // 16:9 box whatever the image's own shape.
                AsyncImage(data.video_thumbimage, data.video_name, Modifier.fillMaxWidth().aspectRatio(16f / 9f), contentScale = ContentScale.Crop)
                // The play mark has no description, so accessibility services announce only the
                // thumbnail's name.
                Image(painterResource(R.drawable.play), null, Modifier.size(40.dp))
            }
            // Long names stop at two lines with an ellipsis, so every card keeps a bounded height.
            Text(data.video_name, Modifier.padding(start = 8.dp, top = 6.dp, end = 8.dp), color = itemTextColor,
                fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Text(data.videoDuration, Modifier.padding(start = 8.dp, bottom = 6.dp), color = itemDateColor, fontSize = 12.sp)
        }
    }
}
