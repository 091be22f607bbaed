/*
 * Draws the bold "Music" heading of the background-music list in the regular font, with
 * utils.size12 padding and utils.size18 font size, white in dark theme and black otherwise.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.R
import com.velrovan.rebbible.nonScaledSp
import com.velrovan.rebbible.view.utils

class MusicTitleItem(private var isDark:Boolean) {


    /**
     * Takes the item scope so it can be called from inside a lazy list item block; isDark is fixed
     * when the instance is built.
     */
    @Composable
    operator fun invoke(first: LazyItemScope) {
        Text(
            text = "Music",
            modifier = Modifier.padding(utils.size12.dp),
            color = if (isDark) Color.White else Color.Black,
            fontSize = utils.size18.nonScaledSp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.regular))
        )
    }
}
