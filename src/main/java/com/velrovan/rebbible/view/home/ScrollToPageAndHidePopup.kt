package com.velrovan.rebbible.view.home

import com.google.accompanist.pager.PagerState

/** Scrolls the pager to [currentIndex] and hides the book-list popup. */
internal suspend fun scrollToPageAndHidePopup(pagerState: PagerState, currentIndex: Int) {
    pagerState.animateScrollToPage(currentIndex)
    // The popup hides only after the page animation finishes, because animateScrollToPage suspends
    // until then.
    bookListPopup.targetState = false
}
