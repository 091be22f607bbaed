/*
 * Animates the pager to page 0, then hides the book-list popup.
 */
package com.velrovan.rebbible.view

import androidx.compose.animation.core.MutableTransitionState

import com.google.accompanist.pager.PagerState

internal suspend fun animatePageZeroAndHidePopup(
    pagerState: PagerState,
    bookListPopup: MutableTransitionState<Boolean>
) {
    pagerState.animateScrollToPage(0)
    // Runs only after the suspending page scroll above has returned.
    bookListPopup.targetState = false
}
