/*
 * Animates the pager to the given page, and only after the animation finishes sets bookListPopup's
 * targetState to false.
 */
package com.velrovan.rebbible.view.home

import com.google.accompanist.pager.PagerState

suspend fun homeUi5PagerScroll(pagerState: PagerState, currentIndex: Int) {
        pagerState.animateScrollToPage(currentIndex)
        bookListPopup.targetState = false
    }
