/*
 * Keeps one composable that shows the text "Search" in black. Its font size is
 * utils.rateus_content passed through getNonScaledSp, and it sits in a mutable object field.
 */
package com.velrovan.rebbible.view.bible_story

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.view.utils

object ComposableSingletonsSearchKt {
    @JvmField
    var lambda_1: @Composable () -> Unit = @Composable {
        androidx.compose.material.Text(
            text = "Search",
            color = Color.Black,
            fontSize = utils.rateus_content.getNonScaledSp()
        )
    }
}
