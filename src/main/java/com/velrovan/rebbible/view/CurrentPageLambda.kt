/*
 * Wraps a PagerState as a no-argument function that returns the current page, read again on each
 * call.
 */
package com.velrovan.rebbible.view

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

/** Current pager page. */
@OptIn(ExperimentalPagerApi::class)
internal class CurrentPageLambda(private val pagerState: PagerState) : () -> Int {
    override fun invoke(): Int {
        return pagerState.currentPage
    }
}
