package com.velrovan.rebbible

import android.content.ServiceConnection
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.navigation.compose.rememberNavController
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.velrovan.rebbible.commonUI.CommonMenuAdd
import com.velrovan.rebbible.navigation.SetUpNavigation
import com.velrovan.rebbible.view.utils
import dagger.hilt.android.AndroidEntryPoint

/**
 * The one activity: sets the Compose content to the app's NavHost, starting at the splash.
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    var sharedHelper: utils.SharedHelper? = utils.sharedHelper

    /** "Free" until a subscription is bought; the billing stand-in never sells one. */
    val isSubscribed = mutableStateOf("Free")

    lateinit var serviceConnection: ServiceConnection

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        utils.activity = this
        sharedHelper!!.getInt(this, APPTHEME_KEY).let { if (it != 0) utils.APPTHEME = it }
        CommonMenuAdd(this)
        if (!utils.sharedHelper.getBoolean(this, "NOTIFICATION_OFF")) com.velrovan.rebbible.view.setDailyVerseNotification(this, true)
        setContent {
            SetUpNavigation(rememberNavController(), this)
        }
    }

    /** Keeps the chosen reading layout (theme number) for the next start. */
    fun setAppTheme(theme: Int) {
        utils.APPTHEME = theme
        sharedHelper!!.putInt(this, APPTHEME_KEY, theme)
    }

    /**
     * Shows an interstitial ad if one loads, then calls onDone(false); with no ad (none loads,
     * or no ad id is set) it calls onDone(true) straight away.
     */
    fun showInterstitial(onDone: (Boolean) -> Unit) {
        val adId = utils.sharedHelper.getString(this, utils.interstitialAdid)
        if (adId.isNullOrEmpty()) return onDone(true)
        InterstitialAd.load(this, adId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() = onDone(false)
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) = onDone(true)
                }
                interstitialAd.show(this@MainActivity)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) = onDone(true)
        })
    }

    companion object {
        private const val APPTHEME_KEY = "APPTHEME"
    }
}

/** A text size in sp that ignores the user's font scale. */
fun getNonScaledSp(fontsize: Int): TextUnit =
    (fontsize / (utils.activity?.resources?.configuration?.fontScale ?: 1f)).sp

@JvmName("nonScaledSpOf")
fun Int.getNonScaledSp(): TextUnit = getNonScaledSp(this)

val Int.nonScaledSp: TextUnit
    @JvmName("nonScaledSpProperty") get() = getNonScaledSp(this)
