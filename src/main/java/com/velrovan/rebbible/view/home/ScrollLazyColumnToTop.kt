package com.velrovan.rebbible.view.home

import androidx.compose.foundation.lazy.LazyListState

 // Suspend function to perform the scroll
    suspend fun scrollLazyColumnToTop(lazyListState: LazyListState) {
        // Scroll offset defaults to zero, so item 0 sits flush at top.
        lazyListState.scrollToItem(0)        // Jumps to the first item without animation
    }
