package com.velrovan.rebbible.view

import androidx.compose.foundation.lazy.grid.LazyGridScope

internal object ModalBottomSheetSingleSwipeGridContent : Function1<LazyGridScope, Unit> {
    override fun invoke(gridScope: LazyGridScope) {
        // Always adds exactly ten grid items with empty content (the loading grid).
        gridScope.items(10) {}
    }

}
