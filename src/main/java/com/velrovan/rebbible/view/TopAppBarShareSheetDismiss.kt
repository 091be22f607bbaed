/*
 * Sets sharebottomimages to true, passes null to the share-sheet setter, resets verseindex to 0
 * and notifies timerViewModel when present.
 */
package com.velrovan.rebbible.view

import com.velrovan.rebbible.navigation.timerViewModel
import com.velrovan.rebbible.view.home.sharebottomimages

object TopAppBarShareSheetDismiss : () -> Unit {
    override fun invoke() {
        sharebottomimages.value = true
        setAdView_CollapsibleBannerAds_ShareBottomSheet(null)
        verseindex = 0
        timerViewModel?.holdAdsPopupisOpen()
    }
}
