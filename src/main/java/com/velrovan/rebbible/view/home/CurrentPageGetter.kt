/*
 * Wraps a pager state as a function that returns its current page index each time it is called.
 */
package com.velrovan.rebbible.view.home

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
class CurrentPageGetter(private val pagerState: PagerState): () -> Int {
    override fun invoke(): Int {
        return pagerState.currentPage
    }
}
