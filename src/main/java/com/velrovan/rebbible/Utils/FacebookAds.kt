package com.velrovan.rebbible.Utils

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.navigation.timerViewModel
import com.velrovan.rebbible.view.BannerAdStaus
import com.velrovan.rebbible.view.home.adchanger
import com.velrovan.rebbible.view.setAdView_BannerAds_popup
import com.velrovan.rebbible.view.utils

/**
 * The Meta Audience Network ads (ads type "2"). The Audience Network SDK is not in this build, so
 * no Meta ad ever loads: a banner shows nothing and an interstitial goes straight to the callers'
 * no-ad path (loading dialog cleared, follow-up run). The callers' Boolean `flag` has no use here.
 */
object FacebookAds {

    @Composable
    fun FacebookBanner(context: Context, flag: Boolean, size: String, status: BannerAdStaus, adsid: String) {
    }

    fun FacebookIntertial(mainActivity: MainActivity, loadinDialogAds: MutableState<Boolean>, onFinishOrError: (() -> Unit)? = null) {
        loadinDialogAds.value = false
        onFinishOrError?.invoke()
    }

    /** The interstitial before the "saved in gallery" toast: with no ad the toast shows at once. */
    fun FacebookIntertialToast(mainActivity: MainActivity, flag: Boolean, toast: MutableState<Boolean>, loadinDialogAds: MutableState<Boolean>) {
        utils.ALERTCONTENT = mainActivity.resources.getString(R.string.label_saved_in_Gallery)
        toast.value = true
        setAdView_BannerAds_popup(null)
        adchanger.value = false
        loadinDialogAds.value = false
        timerViewModel?.resetTime()
    }
}
