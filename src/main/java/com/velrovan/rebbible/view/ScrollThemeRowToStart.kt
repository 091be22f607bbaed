/*
 * Animates the theme row back to item 0, only when item 1 is first visible.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollThemeRowToStart(themefiveLazyRowstate: LazyListState) {
    if(themefiveLazyRowstate.firstVisibleItemIndex == 1) {
        themefiveLazyRowstate.animateScrollToItem(0)
    }

}
