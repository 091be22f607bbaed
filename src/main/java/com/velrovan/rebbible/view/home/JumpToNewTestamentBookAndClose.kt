/*
 * Moves the pager to page 1, scrolls that page's list to the selected book, then closes the book
 * list popup.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.lazy.LazyListState
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.view.utils

suspend fun jumpToNewTestamentBookAndClose(
    pagerState: PagerState,
    newtestmentbooklazycolumn: LazyListState,
    bookListPopup: MutableTransitionState<Boolean>
) {
    // Awaited before reading booknum, so the list scroll starts only after the page animation
    // finishes.
    pagerState.animateScrollToPage(1)
    // Read from the shared utils.booknum at call time and used directly as the item index.
    val booknum = utils.booknum.value.toInt()
    newtestmentbooklazycolumn.animateScrollToItem(booknum)
    bookListPopup.targetState = false
}
