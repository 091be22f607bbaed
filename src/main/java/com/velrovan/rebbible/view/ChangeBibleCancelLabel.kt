/*
 * Composable label that draws the text "Cancel" in the theme color, with size12to17 passed through
 * getNonScaledSp for the font size.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.velrovan.rebbible.getNonScaledSp

internal class ChangeBibleCancelLabel(
    private val size12to17: Int,
    private val theme: Color
) {
    @Composable
    fun invoke(rowScope: RowScope) {
        Text(
            fontSize = getNonScaledSp(
                size12to17
            ),
            text = "Cancel",
            color = theme
        )
    }

}
