/*
 * Shows the popup banner ad by passing the activity and the MutipleBanner status to
 * ads_Controller's BannerAdView_popup, as a composable lambda.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.runtime.Composable

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.BannerAdStaus
import com.velrovan.rebbible.view.ads_Controller

private class PopupShowBannerAd(
    private val mainActivity: MainActivity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
            ads_Controller().BannerAdView_popup(
                mainActivity,
                BannerAdStaus.MutipleBanner
            )

    }
}
