/*
 * Holds two shared composable lambdas: a row-scoped bold white "All Chapters" label and a block
 * that only calls SearchViewNativeAdLoading.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
#region ComposableSingletons
 */
object `ComposableSingletons$ReadingScreenadKt` {
    /**
     * No fontSize is passed, so the Text default size applies.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text("All Chapters", color = Color.White, fontWeight = FontWeight.ExtraBold)
    }
    /**
     * Takes no receiver, so it fits any plain composable slot, not only RowScope ones.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        SearchViewNativeAdLoading()
    }
}
/**
#endregion
 */
