/*
 * Adapts an item-aware span function to the (scope, index) form by reading items at that index.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class IndexedItemSpan(
    span: (LazyGridItemSpanScope, Int, Any) -> GridItemSpan,
    items: List<Any>
):
    (LazyGridItemSpanScope, Int) -> GridItemSpan {

    private val span = span
    private val items = items

    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // An index outside items throws here, before span runs.
        return span.invoke(scope, index, items[index])
    }

}
