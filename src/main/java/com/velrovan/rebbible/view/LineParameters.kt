/*
 * Pairs a stroke width in dp with the brush that paints a line.
 */
package com.velrovan.rebbible.view

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp

data class LineParameters(
    val strokeWidth: Dp,
    val brush: Brush
)
