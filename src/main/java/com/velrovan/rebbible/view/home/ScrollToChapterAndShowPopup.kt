package com.velrovan.rebbible.view.home

import androidx.compose.foundation.lazy.LazyListState
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.view.setAdView_CollapsibleBannerAds_ShareBottomSheet
import com.velrovan.rebbible.view.utils

/** Scrolls the pager to [currentIndex], clears the share-sheet banner ad, shows the book-list
 * popup, and scrolls the matching testament list to the current book number. */
internal suspend fun scrollToChapterAndShowPopup(
    pagerState: PagerState,
    currentIndex: Int,
    oldTestmentLazyListState: LazyListState,
    newTestmentLazyListState: LazyListState
) {
    // Each step waits for the one before it, so the popup opens and the list scrolls only after
    // the page animation ends.
    pagerState.animateScrollToPage(currentIndex)
    setAdView_CollapsibleBannerAds_ShareBottomSheet(null)
    bookListPopup.targetState = true
    // Page 0 scrolls the old-testament list. Every other page index scrolls the new-testament list
    // to the same item position.
    if (currentIndex == 0) {
        oldTestmentLazyListState.animateScrollToItem(utils.booknum.value.toInt())
    } else {
        newTestmentLazyListState.animateScrollToItem(utils.booknum.value.toInt())
    }
}
