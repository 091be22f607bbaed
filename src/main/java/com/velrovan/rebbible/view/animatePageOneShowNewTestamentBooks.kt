/*
 * Animates the pager to page 1, sets the book-list popup to visible, then scrolls the New
 * Testament list.
 */
package com.velrovan.rebbible.view

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.lazy.LazyListState

import com.google.accompanist.pager.PagerState

internal suspend fun animatePageOneShowNewTestamentBooks(
    pagerState: PagerState,
    bookListPopup: MutableTransitionState<Boolean>,
    newTestamentBookList: LazyListState
) {
    pagerState.animateScrollToPage(1)
    bookListPopup.targetState = true
    // The target index is utils.booknum's value, read only once this line is reached.
    newTestamentBookList.animateScrollToItem(utils.booknum.value)
}
