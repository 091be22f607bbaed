/*
 * Runs once an interstitial ad has loaded after a save. It hides the loading-ads dialog and hands
 * the loaded ad to onload together with a DismissAd callback. That callback sets the
 * saved-in-gallery alert text, raises the toast flag, clears the popup banner and the ad flag, and
 * then calls the optional caller callback.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.runtime.MutableState
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.adView_BannerAds_popup
import com.velrovan.rebbible.view.utils
import kotlin.jvm.internal.Ref

suspend fun intersitialAfterSaveOnAdLoaded(
    loadinDialogAds: MutableState<Boolean>,
    mainActivity: MainActivity,
    mInterstitialAd: Ref.ObjectRef<InterstitialAd?>,
    toast: MutableState<Boolean>,
    onClickDismiss: (() -> Unit)?,
) {
    loadinDialogAds.value = false
    // mInterstitialAd.element must be non-null here, because the !! throws if the reference is
    // null.
    onload(
        mainActivity, mInterstitialAd.element!!,
        DismissAd = {
            utils.ALERTCONTENT =
                mainActivity.resources.getString(R.string.label_saved_in_Gallery)
            toast.value = true
            adView_BannerAds_popup = null
            adchanger.value = false
            onClickDismiss?.invoke()
        }
    )


}
