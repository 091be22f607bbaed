/*
 * Moves the pager to page 0, scrolls that page's list to the selected book, then closes the book
 * list popup.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.lazy.LazyListState
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.view.utils

suspend fun jumpToOldTestamentBookAndClose(
    pagerState: PagerState,
    oldtestmentbooklazycolumn: LazyListState,
    bookListPopup: MutableTransitionState<Boolean>
) {
    pagerState.animateScrollToPage(0)
    // The same booknum index as the page 1 variant, applied here to the page 0 list.
    val booknum = utils.booknum.value.toInt()
    oldtestmentbooklazycolumn.animateScrollToItem(booknum)
    // Set only after both animations finish, so the popup closes last.
    bookListPopup.targetState = false
}
