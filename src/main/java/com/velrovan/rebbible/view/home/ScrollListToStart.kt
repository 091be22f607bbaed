/*
 * Jumps the lazy list at once, without animation, to its first item at offset zero.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollListToStart(listState: LazyListState) {
    listState.scrollToItem(0, 0)
}
