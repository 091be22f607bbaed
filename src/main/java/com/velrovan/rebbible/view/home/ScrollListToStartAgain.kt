/*
 * Jumps the lazy list at once to item zero with zero offset, using the same steps as
 * scrollListToStart.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollListToStartAgain(listState: LazyListState) {
    listState.scrollToItem(0, 0)
}
