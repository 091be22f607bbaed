/*
 * Stores the measured width of laid-out text into widthFinderZ as Dp, adding 15 pixels before
 * converting.
 */
package com.velrovan.rebbible.view.calendarScreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

import kotlin.jvm.internal.Lambda

internal class WidthMeasureCallback(
    private val density: Density,
    private val widthFinderZ: MutableState<Dp>
) : Lambda<Unit>(1), Function1<TextLayoutResult, Unit> {

    override fun invoke(textLayoutResult: TextLayoutResult) {
        // At density 2, a layout 100 px wide becomes 115 px and is stored as 57.5 dp.
        this.widthFinderZ.value =
            with(this.density) { (textLayoutResult.size.width + 15).toDp() }
    }
}
