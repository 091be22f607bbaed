/*
 * Suspend callback, shaped like a launch block, that instantly moves a LazyListState to its first
 * item.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class CommonMarkScrollToTop2(private val pagerStateForLazyColumn: LazyListState) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Offset 0 aligns the item's top edge with the viewport, with no animation.
        pagerStateForLazyColumn.scrollToItem(0, 0)
    }
}
