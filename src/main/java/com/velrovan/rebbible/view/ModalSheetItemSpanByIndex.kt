/*
 * Adapts an item-based span function to the index-based form lazy grids use, picking the
 * MenuSetter by index and passing the span scope through.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class ModalSheetItemSpanByIndex(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<MenuSetter>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan  =
       span(p1, items[p2])


}
