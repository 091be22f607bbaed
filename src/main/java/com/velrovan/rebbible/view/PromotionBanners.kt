/*
 * Shows the promotion banners as a row of images, drawn first from the banner table and then
 * refreshed from the server. Each fetched banner is updated or inserted by its bannerid. The table
 * is then read again with the current time and subscription, so a failed fetch leaves the cached
 * banners on screen. Taps go to BannerClick, and the two dialogs here open from the videoplay and
 * festival state it receives, reading the module-level banner fields.
 */
package com.velrovan.rebbible.view

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.Utils.Development
import com.velrovan.rebbible.dao.BibleDatabase
import com.velrovan.rebbible.model.homebannerData
import com.velrovan.rebbible.view.video.VideoPlayer
import kotlinx.coroutines.CoroutineScope
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import kotlin.jvm.internal.Ref

// The promotion banners of the module menu (J31), kept in the banner table; BannerClick handles a tap.

/** The page, video and festival of the banner last tapped. */
var baseUrl = ""
var bannerimageurl = ""
var bannerfestivalName = ""
var bannerfefivaldate = ""
/**
 * Snapshot state, so the video dialog recomposes when a new video is set.
 */
val bannerVideo = mutableStateOf("")

data class BannerList(val result: String?, val data: List<homebannerData>?)

interface BannerApi {
    // A form-encoded POST of the app's package name to the banners path, on the base URL that
    // moduleApi is given.
    @FormUrlEncoded @POST("banners")
    fun banners(@Field("app_package") app_package: String): Call<BannerList>
}

/** Opens the tapped banner's page (baseUrl) in the browser. */
class BannerWebLaunchBlock : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Does nothing when no activity is available. baseUrl is read at call time, so it must be
        // set before this runs.
        utils.activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(baseUrl)))
    }
}

/** A video banner's video (demourl) plays in the banner's dialog. */
fun videoplayer(mainActivity: MainActivity) {
    // Copies demourl into bannerVideo; the dialog shows it only once videoplay also reads
    // "videoclick".
    bannerVideo.value = demourl
}

/** The banners showing now (from the server, kept in the banner table), side by side; a tap runs BannerClick. */
@Composable
fun PromotionBanners(mainActivity: MainActivity) {
    val dao = remember { BibleDatabase.getDatabase(mainActivity).bannerDao() }
    // A "Free" subscription filters as "0", and any other value as "1".
    val subscribed = if (mainActivity.isSubscribed.value == "Free") "0" else "1"
    // Cached banners show immediately, before the server answers.
    val banners = remember { mutableStateOf(dao.displayAllBaner(System.currentTimeMillis(), subscribed, "0")) }
    val videoplay = remember { mutableStateOf("") }
    val festival = remember { mutableStateOf(false) }
    val scope = Ref.ObjectRef<CoroutineScope>().apply { element = rememberCoroutineScope() }
    LaunchedEffect(Unit) {
        moduleCall { moduleApi(Development().getOlyBible(), BannerApi::class.java).banners(mainActivity.packageName) }?.data?.forEach {
            if (dao.checkBannerId(it.bannerid)) dao.updatebanner(it) else dao.insertBanner(it)
        }
        // Read again after the upserts, whether or not the fetch succeeded.
        banners.value = dao.displayAllBaner(System.currentTimeMillis(), subscribed, "0")
    }
    Row {
        for (i in banners.value.indices) {
            // BannerClick gets a copy of the list and a 1-based position, so the first banner is
            // 1.
            Card(Modifier.padding(8.dp).weight(1f).height(90.dp).clickable(onClick = BannerClick(ArrayList(banners.value), i + 1, mainActivity, videoplay, scope, festival))) {
                val backup = painterResource(R.drawable.popup_backupimage)
                AsyncImage(banners.value[i].banner_image_url, "Banner ${i + 1}", placeholder = backup, error = backup, contentScale = ContentScale.Crop)
            }
        }
    }
    // Closing the dialog either way only clears videoplay; bannerVideo keeps the last video.
    if (videoplay.value == "videoclick" && bannerVideo.value.isNotEmpty()) AlertDialog({ videoplay.value = "" }, text = { VideoPlayer(bannerVideo.value) },
        confirmButton = { TextButton({ videoplay.value = "" }) { Text("Close") } })
    if (festival.value) AlertDialog({ festival.value = false }, title = { Text(bannerfestivalName) }, text = {
        Column {
            Text(bannerfefivaldate)
            AsyncImage(bannerimageurl, bannerfestivalName, Modifier.height(160.dp), contentScale = ContentScale.Fit)
        }
    }, confirmButton = { TextButton({ festival.value = false }) { Text("Close") } })
}
