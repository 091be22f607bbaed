/*
 * Suspends while animating a lazy list so that the item at index 1 comes to the top.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollDrawercontentThemefiveToFirstItem(state: LazyListState) {
    state.animateScrollToItem(1)
}
