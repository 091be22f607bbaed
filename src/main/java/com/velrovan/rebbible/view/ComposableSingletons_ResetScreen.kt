/*
 * Holds one shared row-scoped composable that draws the literal "Reset Settings" label in bold
 * white with the regular font resource.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp

/**
#region ComposableSingletons
 */
object `ComposableSingletons$ResetScreenKt` {
    /**
     * Font size is the fixed value 18 passed through getNonScaledSp, not the shared
     * default_fontSize, so changing that default leaves this label unchanged.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            "Reset Settings",
            color = Color.White,
            fontSize = 18.getNonScaledSp(),
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.regular))
        )
    }
}
/**
#endregion
 */
