/*
 * Renders one tappable, rounded card for a lazy list. The class holds the dark-mode flag, theme
 * color and navigation controller, and invoking it with a list index builds a fixed-height Card
 * whose click handler and body both come from that index.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

internal class MiraclePrayerCardItem(
    private val isDark: Boolean,
    private val theme: Color,
    private val navHostController: NavHostController
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val cardShape = RoundedCornerShape(5.dp)
        // Dark mode uses a fixed light gray; otherwise the theme color at 10% alpha is blended
        // over white, giving an opaque pale tint.
        val cardBackgroundColor =
            if (isDark) Color(android.graphics.Color.parseColor("#BDBDBD"))
            else theme.copy(alpha = 0.1f).compositeOver(Color.White)
        val cardModifier = Modifier.height(93.dp).fillMaxWidth()
        // Padding follows the 93dp height, so it sits inside it: 93 - 6 - 16 leaves 71dp of
        // visible card.
        Card(
            modifier = cardModifier.padding(
                start = utils.size10Padding.dp,
                end = utils.size10Padding.dp,
                top = 6.dp,
                bottom = 16.dp
            ).clickable(onClick = MiraclePrayerCardClick(navHostController,index)),
            shape = cardShape,
            backgroundColor = cardBackgroundColor,
            content = MiraclePrayerCardBody(index)
        )
    }
}
