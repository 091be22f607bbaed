/*
 * Builds a lazy-list item lambda that draws a shimmerGrid, reading size45to60 each time the item
 * is composed.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import kotlin.jvm.internal.Ref

internal fun BackgroundMusicShimmerItem(
    size45to60: Ref.IntRef,
    isDark: Boolean,
): @Composable LazyItemScope.(Int) -> Unit = {
    shimmerGrid(size45to60.element, isDark)
}
