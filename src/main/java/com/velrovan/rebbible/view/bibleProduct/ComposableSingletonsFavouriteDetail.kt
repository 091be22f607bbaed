/*
 * Defines three top-level composable lambdas for favourite detail content: a white left-arrow
 * icon, bold white "Buy Now" text and a white right-arrow icon. Each val is created once, when the
 * file is first loaded, so every caller reuses the same lambda instance.
 */
package com.velrovan.rebbible.view.bibleProduct

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.view.utils

/**
 * Takes no receiver, so it fits any plain composable slot.
 */
internal val favouriteDetailBackIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.KeyboardArrowLeft,
        tint = Color.White,
        contentDescription = ""
    )
}
/**
 * The RowScope receiver means it can only be invoked inside row-scoped content, such as a button
 * body; its size comes from getNonScaledSp on utils.size12to17.
 */
internal val favouriteDetailBuyNowText: @Composable RowScope.() -> Unit = {

    Text(
        text = "Buy Now",
        color = Color.White,
        fontSize = getNonScaledSp(utils.size12to17),
        fontWeight = FontWeight.Bold
    )
}
/**
 * Same shape as the back icon but with the right arrow.
 */
internal val favouriteDetailForwardIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.KeyboardArrowRight,
        tint = Color.White,
        contentDescription = ""
    )
}
