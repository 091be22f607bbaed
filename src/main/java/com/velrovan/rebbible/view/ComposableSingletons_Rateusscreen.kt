/*
 * Holds one shared row-scoped composable that draws the literal text "Rate Us" in bold white.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.velrovan.rebbible.getNonScaledSp

/**
#region ComposableSingletons
 */
object `ComposableSingletons$RateusscreenKt` {
    /**
     * Size comes from utils' default_fontSize passed through getNonScaledSp, and the RowScope
     * receiver means it can only be called inside a Row-like scope.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = "Rate Us",
            color = Color.White,
            fontSize = utils.Companion.default_fontSize.getNonScaledSp(),
            fontWeight = FontWeight.Bold
        )
    }
}
/**
#endregion
 */
