/*
 * Animates the pager to page 0, sets the book-list popup to visible, then scrolls the Old
 * Testament list.
 */
package com.velrovan.rebbible.view

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.lazy.LazyListState

import com.google.accompanist.pager.PagerState

internal suspend fun animatePageZeroShowOldTestamentBooks(
    pagerState: PagerState,
    bookListPopup: MutableTransitionState<Boolean>,
    oldTestamentBookList: LazyListState
) {
    pagerState.animateScrollToPage(0)
    bookListPopup.targetState = true
    // The target index is utils.booknum's value, read only once this line is reached.
    oldTestamentBookList.animateScrollToItem(utils.booknum.value)
}
