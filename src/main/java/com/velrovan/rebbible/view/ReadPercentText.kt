/*
 * Shows a read counter as a whole-number percentage of a total, followed by a percent sign.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.velrovan.rebbible.R
import com.velrovan.rebbible.nonScaledSp
import kotlin.jvm.internal.Ref

private class ReadPercentText(
    private val getcounter: Ref.IntRef,
    private val totCoun: Ref.IntRef,
) {
    @Composable
    operator fun invoke() {
        // The value is computed in doubles and then rounded. For example, 3 of 8 gives 37.5, which
        // rounds to 38 and shows "38%". A zero total gives NaN for a zero counter, which rounds to
        // 0.
        Text(
            text =
                Math
                    .round((getcounter.element * 100.0 / totCoun.element).toDouble())
                    .toString() + "%",
            modifier = Modifier.padding(if (utils.APPTYPE == 2) Dp(7f) else Dp(15f)),
            textAlign = TextAlign.Center,
            fontSize = utils.default_fontSize.nonScaledSp,
            color = Color.Green,
            fontFamily = FontFamily(Font(R.font.regular)),
        )
    }
}
