/*
 * Adds thirteen cells to a lazy grid, each drawn by a PageThreeGridLambda instance.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.lazy.grid.LazyGridScope

object PageThreeGridContent {

    operator fun invoke(lazyGridScope: LazyGridScope) {
        lazyGridScope.items(
            count = 13, itemContent = PageThreeGridLambda()
        )

    }
}
