/*
 * Same as scrollToFirstPage, but the pager animates to page 1.
 */
package com.velrovan.rebbible.view

import com.google.accompanist.pager.PagerState

suspend fun scrollToSecondPage(pagerState: PagerState) {

    menuScreenBooks.targetState = true

    pagerState.animateScrollToPage(1)

}
