/*
 * Animates a lazy list to its second item, index 1, returning once the scroll ends.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToSecondItem(
    state: LazyListState
) {
    state.animateScrollToItem(1)
}
