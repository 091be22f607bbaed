/*
 * Builds LineParameters whose brush is a two-colour vertical gradient, with the stroke width
 * defaulting to 1dp.
 */
package com.velrovan.rebbible.view

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object LineParametersDefaults {

    private val defaultLinearGradient = 1.dp

    fun linearGradient(
        strokeWidth: Dp = defaultLinearGradient,
        startColor: Color,
        endColor : Color,
        startY: Float = 0f,
        endY: Float = Float.POSITIVE_INFINITY
    ): LineParameters {
        // With the defaults startY 0 and endY infinity, the gradient runs from the top to the
        // bottom of whatever area it is drawn in.
        val brush: Brush = Brush.verticalGradient(
            colors = listOf(
                startColor,
                endColor
            ),
            startY = startY,
            endY = endY
        )
        return LineParameters(
            strokeWidth = strokeWidth,
            brush = brush
        )
    }
}
