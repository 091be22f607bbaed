/*
 * Shows ads from one of two networks, picked by the stored ads type: "1" routes to Google AdMob
 * and "2" to the FacebookAds helper. The banner composable builds an AdView, picks its unit id
 * (optionally rotating through a comma-separated list whose position is kept in shared
 * preferences) and hosts it through AndroidView. The two interstitial functions check connectivity
 * and subscription, load an ad and show it on the given activity as soon as it arrives. They
 * report completion by setting loadinDialogAds to false, and intersitial also calls
 * onFinishOrError.
 */
package com.velrovan.rebbible.view.home

import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.Utils.FacebookAds
import com.velrovan.rebbible.view.BannerAdStaus
import com.velrovan.rebbible.view.IndexOutOfBoundsExceptionHandler
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.utils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// This is Work the Banner Ads
@Composable
fun banner(
    mainActivity: MainActivity,
    adsid: String,
    status: BannerAdStaus
) {
    // Only the stored value "2" selects the Meta banner; any other value, including a missing one,
    // falls through to AdMob.
    if (utils.sharedHelper.getString(mainActivity, keyString = utils.adsType) == "2") {
        FacebookAds.FacebookBanner(
            mainActivity, true,
            "MEDIUM_RECTANGLE", status, adsid
        )
    } else {
        // The AdView and bannerAdid are created in the composable body, so each composition makes
        // a new view; the factory lambda below captures whatever bannerAdid holds when it runs.
        val adView = AdView(mainActivity)
        var bannerAdid = ""
        adView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    // Both assignments target state declared outside this function.
                    markusReadRefreshStop = 1
                    adchanger.value = true
                }
                override fun onAdClicked() {
                }
                override fun onAdClosed() {
                }
                override fun onAdFailedToLoad(adError: LoadAdError) {
                }
                override fun onAdImpression() {
                }
                override fun onAdOpened() {
                }
            }
                // Rotates through comma-separated banner ids; the counter is reset when the index is out of range
                IndexOutOfBoundsExceptionHandler(  {
                    if (status == BannerAdStaus.MutipleBanner) {
                        // This block runs each time banner is composed, so every composition moves
                        // the stored counter forward by one.
                        val bannerAdsizeCounter = utils.sharedHelper.getInt(mainActivity, keyString = utils.adsSize)
                        val bannerId = adsid.split(",")
                        bannerAdid = bannerId[bannerAdsizeCounter]
                        val incrementedValue = bannerAdsizeCounter + 1
                        // Wraps the counter: with ids "a,b,c" and a stored counter of 2, id "c" is
                        // used, the incremented value 3 exceeds the last index 2, and 0 is stored
                        // for the next call.
                        if (bannerId.size - 1 < incrementedValue) {
                            utils.sharedHelper.putInt(mainActivity, keyString = utils.adsSize, value = 0)
                        } else {
                            utils.sharedHelper.putInt(mainActivity, keyString = utils.adsSize, value = incrementedValue)
                        }
                    } else {
                        // In single-banner mode, adsid is used whole as one unit id and the
                        // counter is left as it is.
                        bannerAdid = adsid
                    }
                }  ,{
                    utils.sharedHelper.putInt(mainActivity, keyString = utils.adsSize, value = 0)
                })
                val modifier1 = Modifier.fillMaxWidth()
                AndroidView(factory = {
                    adView.apply {
                        // Requests an adaptive inline size 320 dp wide that fits the current
                        // orientation.
                        val adSize =
                            AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(mainActivity, 320)
                        setAdSize(adSize)
                        // The unit id is set only while it is empty, because an AdView accepts its
                        // ad unit id just once.
                        if (adUnitId.isNullOrEmpty()) {
                            adUnitId = bannerAdid
                        }
                        loadAd(AdRequest.Builder().build())
                        // Detaches the view from any earlier parent so AndroidView can attach it
                        // without a "child already has a parent" error.
                        if (this.parent != null) {
                            (this.parent as ViewGroup).removeView(this)
                        }
                    }
                }, modifier = modifier1)

    }
}


/**
 * Loads an interstitial and shows it immediately. Without internet, with a subscription, or with
 * no interstitial id, it does nothing and leaves loadinDialogAds unchanged.
 */
fun intersitialForVerseEditorSaveImage(
    mainActivity: MainActivity,
    loadinDialogAds: MutableState<Boolean>,
) {
    var mInterstitialAd: InterstitialAd? = null
    val context = mainActivity
    if (checkForInternet(context = context)) {
        // The AdMob path needs all three: no active subscription, ads type "1", and a non-empty
        // interstitial id.
        if (!utils.sharedHelper.getBoolean(context, keyString = utils.subscriptionEnable) &&
            (utils.sharedHelper.getString(context, keyString = utils.adsType) == "1") && (!utils.sharedHelper.getString(context, keyString = utils.interstitialAdid).isNullOrEmpty())
        ) {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(context, utils.sharedHelper.getString(context, keyString = utils.interstitialAdid)!!,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        mInterstitialAd = null
                        loadinDialogAds.value = false
                    }
                    // The flag is cleared before show so the loading state ends whether or not the
                    // ad is then displayed.
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd
                        loadinDialogAds.value = false
                        mInterstitialAd?.show(mainActivity)
                    }
                })
        } else if (!utils.sharedHelper.getBoolean(context, keyString = utils.subscriptionEnable) &&
            utils.sharedHelper.getString(context, keyString = utils.adsType) == "2" && !utils.sharedHelper.getString(
                context, keyString = utils.interstitialAdid
            ).isNullOrEmpty()
        ) {
            // Meta path; this helper takes the loading flag and no completion callback.
            FacebookAds.FacebookIntertial(mainActivity, loadinDialogAds)

        }
    }
}



/**
 * Loads one interstitial and shows it, rotating through every known AdMob id. Every outcome (load
 * failure, dismissal, show failure, no network, no usable config) ends by calling onFinishOrError
 * when one is supplied.
 */
fun intersitial(
    mainActivity: MainActivity,
    loadinDialogAds: MutableState<Boolean>,
    scope: CoroutineScope,
    onFinishOrError: (() -> Unit)? = null,
) {
    // Ref holders give the load callbacks and the launched coroutine a mutable shared value;
    // callLoadOneTime starts at 0 and becomes 1 once the ad has been shown.
    val callLoadOneTime = Ref.IntRef()
    val mInterstitialAd = Ref.ObjectRef<InterstitialAd?>()
    val context = mainActivity
    if (checkForInternet(context)) {
        val adId = utils.sharedHelper.getString(context, keyString = utils.interstitialAdid)
        // A non-empty multiple-id list is enough on its own to take the AdMob path, regardless of
        // subscription or ads type.
        if ((utils.sharedHelper.getBoolean(context, keyString = utils.subscriptionEnable)
                .not() && utils.sharedHelper.getString(context, keyString = utils.adsType) == "1"
                    && adId.isNullOrEmpty().not()) || utils.sharedHelper.getString(
                context, keyString = utils.mutipleInterstitialAdid
            ).isNullOrEmpty()
                .not()
        ) {
            // ADMOB Ads Interstitial ads
            val AdsIds1 = utils.sharedHelper.getString(
                context, keyString = utils.mutipleInterstitialAdid
            ) ?: ""
            // A comma is placed between the two sources only when both are non-empty, so "x,y"
            // plus "z" becomes "x,y,z", while an empty list and "z" becomes just "z".
            val doubleComma = if (AdsIds1.isNotEmpty() && !utils.sharedHelper.getString(context, keyString = utils.interstitialAdid).isNullOrEmpty()) "," else ""
            val AdsIds2 =  doubleComma+ (utils.sharedHelper.getString(context, keyString = utils.interstitialAdid) ?: "")
            // With no multiple ids, only the single id is available, so the counter is pinned to
            // index 0.
            if ( AdsIds1.isEmpty())  utils.sharedHelper.putInt(context, keyString = utils.intertialAdIndexCounter, value = 0)
            val adIndexCounter = utils.sharedHelper.getInt(context, keyString = utils.intertialAdIndexCounter)
            val allAds = AdsIds1+AdsIds2
            val adIds = allAds.split(",")
            // Resets a stored counter that points past the end, for example when the saved list
            // has shrunk since the last call.
            if (adIds.size - 1 < adIndexCounter) {
                utils.sharedHelper.putInt(context, keyString = utils.intertialAdIndexCounter, value = 0)

            }

            // The counter is read again here because the reset above may have changed it.
            val currentAdIndex = utils.sharedHelper.getInt(context, keyString = utils.intertialAdIndexCounter)
            val adID = adIds[currentAdIndex]
            val incrementAdIndexCounter = currentAdIndex + 1
            // Advances with wraparound: with 3 ids and current index 2, id three is used and 0 is
            // stored.
            if (adIds.size - 1 < incrementAdIndexCounter) {
                utils.sharedHelper.putInt(context, keyString = utils.intertialAdIndexCounter, value = 0)
            } else {
                utils.sharedHelper.putInt(
                    context,
                    keyString = utils.intertialAdIndexCounter,
                    value = incrementAdIndexCounter
                )

            }
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                context, adID, adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        mInterstitialAd.element = null
                        loadinDialogAds.value = false
                        onFinishOrError?.let { it() }
                    }
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd.element = interstitialAd
                        if (mInterstitialAd.element != null) {
                            // The ad is shown from the caller's coroutine scope, and the once-only
                            // guard below stops it being shown twice.
                            scope.launch {
                                // Show the loaded ad only once
                                if (callLoadOneTime.element == 0) {
                                    callLoadOneTime.element = 1
                                    loadinDialogAds.value = false
                                    // The callback is attached before show so that both dismissal
                                    // and a failed show reach onFinishOrError.
                                    mInterstitialAd.element?.fullScreenContentCallback =
                                        object : FullScreenContentCallback() {
                                            override fun onAdDismissedFullScreenContent() {
                                                onFinishOrError?.let { it() }
                                            }
                                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                                onFinishOrError?.let { it() }
                                            }
                                        }
                                    mInterstitialAd.element?.show(mainActivity)
                                }
                            }
                        }
                    }
                })
        } else {
            // Meta path: taken when there is no subscription, ads type is "2", and an interstitial
            // id is stored.
            if ((utils.sharedHelper.getBoolean(context, keyString = utils.subscriptionEnable).not() && utils.sharedHelper.getString(
                    context, keyString = utils.adsType
                ) == "2" && !utils.sharedHelper.getString(
                    context, keyString = utils.interstitialAdid
                ).isNullOrEmpty()) || !(utils.sharedHelper.getString(
                    context, keyString = utils.mutipleInterstitialAdid
                )).isNullOrEmpty()
            ) {
                // META Ads Intertial Ads
                FacebookAds.FacebookIntertial(mainActivity, loadinDialogAds, onFinishOrError)
            } else {
                // With nothing to show, the loading state is cleared and the caller is released
                // straight away.
                loadinDialogAds.value = false
                onFinishOrError?.let { it() }

            }
        }


    } else {
        // Without a connection, nothing is loaded and the caller is released straight away.
        loadinDialogAds.value = false
        onFinishOrError?.let { it() }
    }
}
