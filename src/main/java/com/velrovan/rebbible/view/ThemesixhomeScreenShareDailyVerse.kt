/*
 * Works as a () -> Unit callback. Each call sets the two popup flags false and sharebottomimages
 * true, then clears the ad view.
 */
package com.velrovan.rebbible.view

import com.velrovan.rebbible.view.home.sharebottomimages

internal object ThemesixhomeScreenShareDailyVerse : () -> Unit {
    override fun invoke() {
        opendailyversepopup.value = false
        verseofthedaybottomsheet.value = false
        sharebottomimages.value = true
        adView_CollapsibleBannerAds_ShareBottomSheet = null

    }

}
