package com.velrovan.rebbible.view

import androidx.compose.foundation.lazy.grid.LazyGridScope

internal object ModalBottomSheetSingleSwipeGridContent : Function1<LazyGridScope, Unit> {
    override fun invoke(gridScope: LazyGridScope) {
        // Always adds exactly ten grid items, all drawn by the same item content.
        gridScope.items(10, itemContent = `ComposableSingletons$ModelBottomSheetSingleSwipeKt`.`lambda-1`)
    }

}
