/*
 * Launches a coroutine in the given scope that animates the pager to its second page, index 1,
 * returning before the animation ends.
 */
package com.velrovan.rebbible.view.home

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class HomeUiScrollToSecondPage(
    private val scope: CoroutineScope,
    private val pagerState: PagerState
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            pagerState.animateScrollToPage(1)
        }

    }
}
