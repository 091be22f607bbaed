/*
 * Animates the pager to the given page, and only after that suspending scroll finishes does it set
 * the popup to hidden.
 */
package com.velrovan.rebbible.view

import androidx.compose.animation.core.MutableTransitionState
import com.google.accompanist.pager.PagerState

suspend fun scrollToPageAndHidePopup(
    pagerState: PagerState,
    currentIndex: Int,
    bookListPopup: MutableTransitionState<Boolean>
) {
    pagerState.animateScrollToPage(currentIndex)
    bookListPopup.targetState = false
}
