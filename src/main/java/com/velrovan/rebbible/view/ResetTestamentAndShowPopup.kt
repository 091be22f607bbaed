/*
 * Moves the testament pager value back to 0, calls setAdView_CollapsibleBannerAds_ShareBottomSheet
 * with null, then sets the popup to show.
 */
package com.velrovan.rebbible.view

import androidx.compose.animation.core.MutableTransitionState
import com.velrovan.rebbible.view.home.testmentpopuppagervalue

suspend fun resetTestamentAndShowPopup(
    bookListPopup: MutableTransitionState<Boolean>
) {
    testmentpopuppagervalue.value = 0
    setAdView_CollapsibleBannerAds_ShareBottomSheet(null)
    bookListPopup.targetState = true
}
