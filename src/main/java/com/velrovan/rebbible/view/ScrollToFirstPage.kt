/*
 * Sets the menuScreenBooks target state, then animates the pager to page 0.
 */
package com.velrovan.rebbible.view

import com.google.accompanist.pager.PagerState

 suspend fun scrollToFirstPage(pagerState: PagerState) {
    menuScreenBooks.targetState = true

    pagerState.animateScrollToPage(0)
}
