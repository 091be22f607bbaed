package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.view.setAdView_CollapsibleBannerAds_ShareBottomSheet

/** Clears the share-sheet banner ad and shows the book-list popup. */
internal suspend fun showPopupAfterAds() {
    // The banner ad is cleared first, so it is gone before the popup becomes visible.
    setAdView_CollapsibleBannerAds_ShareBottomSheet(null)
    bookListPopup.targetState = true
}
