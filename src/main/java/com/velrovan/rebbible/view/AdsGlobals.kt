package com.velrovan.rebbible.view

import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.Utils.Development
import com.velrovan.rebbible.Utils.FacebookAds
import com.velrovan.rebbible.view.home.BannerAdView
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.net.URL
import kotlin.concurrent.thread

/** SingleBanner reads the banner id; MutipleBanner reads the comma-separated banner id list. */
enum class BannerAdStaus { SingleBanner, MutipleBanner }

// The banner views kept between compositions. Setting one to null makes the next banner of that
// place a fresh one. The set...() forms are the ones many callers use.
var adView_BannerAds_popup: AdView? = null
@JvmName("setAdView_BannerAds_popup_") fun setAdView_BannerAds_popup(adView: AdView?) { adView_BannerAds_popup = adView }
var AdView_BannerAds_popup: AdView?
    @JvmName("getAdView_BannerAds_popup_") get() = adView_BannerAds_popup
    @JvmName("setAdView_BannerAds_popup__") set(value) { adView_BannerAds_popup = value }
var adView_CollapsibleBannerAds_ShareBottomSheet: AdView? = null
@JvmName("setAdView_CollapsibleBannerAds_ShareBottomSheet_") fun setAdView_CollapsibleBannerAds_ShareBottomSheet(adView: AdView?) { adView_CollapsibleBannerAds_ShareBottomSheet = adView }
var adView_CollapsibleBannerAds_HomeScreen_BookList: AdView? = null
@JvmName("setAdView_CollapsibleBannerAds_HomeScreen_BookList_") fun setAdView_CollapsibleBannerAds_HomeScreen_BookList(adView: AdView?) { adView_CollapsibleBannerAds_HomeScreen_BookList = adView }
var adView_CollapsibleBannerAds_My_Libarary: AdView? = null
@JvmName("setAdView_CollapsibleBannerAds_My_Libarary_") fun setAdView_CollapsibleBannerAds_My_Libarary(adView: AdView?) { adView_CollapsibleBannerAds_My_Libarary = adView }
var adView_CollapsibleBannerAds_DailyVerse: AdView? = null
@JvmName("setAdView_CollapsibleBannerAds_DailyVerse_") fun setAdView_CollapsibleBannerAds_DailyVerse(adView: AdView?) { adView_CollapsibleBannerAds_DailyVerse = adView }
var AdView_CollapsibleBannerAds_CustomShare: AdView? = null
var close_App_Popup_Ads: AdView? = null
var readingScreenBottomAds: AdView? = null

/** The loading dialog of the quotes and praises save actions. */
val loadinDialogAdsaved = mutableStateOf(false)

/** Runs [block]; an index past the end of a list runs [onError] instead. */
fun IndexOutOfBoundsExceptionHandler(block: () -> Unit, onError: () -> Unit) {
    try {
        block()
    } catch (e: IndexOutOfBoundsException) {
        onError()
    }
}

/** Puts a kept AdView on screen; its first showing sets the unit id and asks for an ad. */
@Composable
fun androidviewwebview(adView: AdView, status: BannerAdStaus, mainActivity: MainActivity, adsid: String) {
    AndroidView(modifier = Modifier.fillMaxWidth(), factory = {
        (adView.parent as? ViewGroup)?.removeView(adView)
        adView.apply {
            if (adUnitId.isNullOrEmpty()) {
                setAdSize(AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(mainActivity, 320))
                adUnitId = adsid.split(",").first()
                loadAd(AdRequest.Builder().build())
            }
        }
    })
}

/** A kept banner: only online, not subscribed, with a stored id; type "1" AdMob, "2" Meta. */
@Composable
private fun KeptBanner(mainActivity: MainActivity, status: BannerAdStaus, kept: AdView?, keep: (AdView) -> Unit) {
    if (!checkForInternet(mainActivity) || utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable)) return
    val key = if (status == BannerAdStaus.MutipleBanner) utils.mutipleBannerId else utils.bannerAdid
    val adsid = utils.sharedHelper.getString(mainActivity, key)
    if (adsid.isNullOrEmpty()) return
    when (utils.sharedHelper.getString(mainActivity, utils.adsType)) {
        "1" -> androidviewwebview(kept ?: AdView(mainActivity).also(keep), status, mainActivity, adsid)
        "2" -> FacebookAds.FacebookBanner(mainActivity, false, "MEDIUM_RECTANGLE", status, adsid)
    }
}

class ads_Controller {
    @Composable
    fun BannerAdView_popup(mainActivity: MainActivity, status: BannerAdStaus) {
        KeptBanner(mainActivity, status, adView_BannerAds_popup) { adView_BannerAds_popup = it }
    }

    @Composable
    fun ImageQuotesBottom_View(mainActivity: MainActivity, status: BannerAdStaus, modifier: Modifier) {
        Box(modifier) { BannerAdView(mainActivity, status) }
    }
}

/** The banner at the bottom of the reading screen, kept until the chapter changes. */
@Composable
fun ReadingScreenButtonAdView(mainActivity: MainActivity, modifier: Modifier, pagerStateforhtml: LazyListState, isDark: Boolean) {
    Box(modifier) {
        KeptBanner(mainActivity, BannerAdStaus.SingleBanner, readingScreenBottomAds) { readingScreenBottomAds = it }
    }
}

/** The ad slot above a verse: a banner every `nativeadrow` verses (the server's row number). */
@Composable
fun readingScreenad(index: Int) {
    val mainActivity = LocalContext.current as? MainActivity ?: return
    val row = utils.sharedHelper.getString(mainActivity, utils.nativeadrow)?.toIntOrNull() ?: 0
    if (row > 0 && index > 0 && index % row == 0) BannerAdView(mainActivity, BannerAdStaus.MutipleBanner)
}

/** The placeholder shown while a native ad loads. */
@Composable
fun SearchViewNativeAdLoading() {
    Box(Modifier.fillMaxWidth().height(100.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

@Composable
fun AdvertiesmentBanner() {
    val mainActivity = LocalContext.current as? MainActivity ?: return
    BannerAdView(mainActivity, BannerAdStaus.MutipleBanner)
}

/** The reading screen's interstitial when the automatic ads are off, spaced in time as AutoIntertialDisableState spaces it. */
fun adRetryAction(mainActivity: MainActivity, loadinDialogAds: MutableState<Boolean>, coroutineScope: CoroutineScope) {
    AutoIntertialDisableState(mainActivity, loadinDialogAds, coroutineScope)
}

/**
 * Reads the ad settings from the ads manager address (Development.getAdsManager) in the
 * background: a JSON object whose fields are named as the settings keys. Only fields present
 * are stored; no answer leaves the stored settings as they are.
 */
fun getAdsManager(mainActivity: MainActivity) {
    thread {
        try {
            val json = JSONObject(URL(Development().getAdsManager()).readText())
            for (key in listOf(utils.adsType, utils.bannerAdid, utils.mutipleBannerId, utils.interstitialAdid,
                utils.mutipleInterstitialAdid, "ISENABLE_AUTO_ADSLOAD", "AUTO_ADS_LOAD_DURATION")) {
                if (json.has(key)) utils.sharedHelper.putString(mainActivity, key, json.optString(key))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
