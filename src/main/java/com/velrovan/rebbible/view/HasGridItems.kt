package com.velrovan.rebbible.view

import androidx.compose.foundation.lazy.grid.LazyGridState

/** Whether the grid has any items laid out. */
internal class HasGridItems(private val gridState: LazyGridState) : () -> Boolean {
    /**
     * This is false before the first layout pass as well as when the grid has no items.
     */
    override fun invoke(): Boolean {
        return gridState.layoutInfo.totalItemsCount > 0
    }
}
