/*
 * Animates the pager to page 1, then hides the book-list popup.
 */
package com.velrovan.rebbible.view

import androidx.compose.animation.core.MutableTransitionState

import com.google.accompanist.pager.PagerState

internal suspend fun animatePageOneAndHidePopup(
    pagerState: PagerState,
    bookListPopup: MutableTransitionState<Boolean>
) {
    pagerState.animateScrollToPage(1)
    // Runs only after the suspending page scroll above has returned.
    bookListPopup.targetState = false
}
