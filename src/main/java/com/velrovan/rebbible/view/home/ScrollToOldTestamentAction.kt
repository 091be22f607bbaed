/*
 * Callback that, on each invoke, launches in scope a coroutine setting tabIndex to 0, then
 * animating the old-testament list to its first item. invoke returns before the scroll ends.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ScrollToOldTestamentAction(
    private val scope: CoroutineScope,
    private val oldTestamentListState: LazyListState,
    private val tabIndex: MutableState<Int>
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            tabIndex.value = 0
            oldTestamentListState.animateScrollToItem(0, 0)
        }
    }
}
