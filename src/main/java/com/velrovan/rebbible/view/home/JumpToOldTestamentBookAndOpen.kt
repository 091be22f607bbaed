/*
 * Moves the pager to page 0 and scrolls that page's list to the selected book, then opens the book
 * list popup.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.lazy.LazyListState
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.view.utils

suspend fun jumpToOldTestamentBookAndOpen(
    pagerState: PagerState,
    oldtestmentbooklazycolumn: LazyListState,
    bookListPopup: MutableTransitionState<Boolean>
) {
    pagerState.animateScrollToPage(0)
    val booknum = utils.booknum.value.toInt()
    oldtestmentbooklazycolumn.animateScrollToItem(booknum)
    // True, unlike the close variants, so the popup's transition heads toward shown once both
    // scrolls end.
    bookListPopup.targetState = true
}
