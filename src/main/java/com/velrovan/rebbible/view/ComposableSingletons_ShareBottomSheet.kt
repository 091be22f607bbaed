/*
 * Holds two shared row-scoped composables that draw left and right arrow icons tinted with the
 * theme's topbar color.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import com.velrovan.rebbible.ui.theme.topbar

/**
#region ComposableSingletons
 */
object `ComposableSingletons$ShareBottomSheetKt` {
    /**
     * RowScope receiver limits use to Row-like content slots; tint comes from the imported topbar
     * value, so changing it recolors both arrows.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.KeyboardArrowLeft, "", tint = topbar)
    }
    /**
     * Same as lambda-1 except for the arrow direction.
     */
    internal val `lambda-2`: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.KeyboardArrowRight, "", tint = topbar)
    }
}
/**
#endregion
 */
