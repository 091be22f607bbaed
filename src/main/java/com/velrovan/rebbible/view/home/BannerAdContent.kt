/*
 * Wraps BannerAdView with the MutipleBanner status as an object usable wherever a composable
 * lambda is expected.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.runtime.Composable
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.BannerAdStaus

class BannerAdContent(
    private val mainActivity: MainActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BannerAdView(mainActivity, BannerAdStaus.MutipleBanner)
    }
}
