/*
 * Calls holdAdsPopupisOpen when timerViewModel is non-null, then scrolls the pager, shows the
 * popup, and reports a testament scroll event.
 */
package com.velrovan.rebbible.view

import androidx.compose.animation.core.MutableTransitionState
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.navigation.timerViewModel
import com.velrovan.rebbible.view.home.OnScrollEvent
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.scrollToPageAndShowBooks(
    pagerState: PagerState,
    currentIndex: Int,
    bookListPopup: MutableTransitionState<Boolean>,
    onClickScroll: suspend (CoroutineScope, OnScrollEvent, Int) -> Unit
) {
    timerViewModel?.holdAdsPopupisOpen()
    pagerState.animateScrollToPage(currentIndex)
    setAdView_CollapsibleBannerAds_ShareBottomSheet(null)
    bookListPopup.targetState = true

    // Page 0 reports OldTestament and any other index reports NewTestament, both with
    // utils.booknum.value; for example, book 40 on page 1 is sent as NewTestament with 40.
    if (currentIndex == 0) {
        onClickScroll(this, OnScrollEvent.OldTestament, utils.booknum.value)
    } else {
        onClickScroll(this, OnScrollEvent.NewTestament, utils.booknum.value)
    }
}
