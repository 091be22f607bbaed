/*
 * Defines product-details versions of the same three lambdas: a white back arrow, bold white "Buy
 * Now" text and a white forward arrow. Their content matches the favourite detail ones field for
 * field. Because each is a top-level val, a single lambda instance is built once and handed to
 * every caller.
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
 * Has no receiver, so any plain composable slot can host it.
 */
internal val productDetailsBackIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.KeyboardArrowLeft,
        tint = Color.White,
        contentDescription = ""
    )
}
/**
 * Callable only from RowScope content; text colour, weight and size match the favourite detail
 * label exactly.
 */
internal val productDetailsBuyNowText: @Composable RowScope.() -> Unit = {

    Text(
        text = "Buy Now",
        color = Color.White,
        fontSize = getNonScaledSp(utils.size12to17),
        fontWeight = FontWeight.Bold
    )
}
/**
 * Mirrors the back icon with KeyboardArrowRight and the same white tint.
 */
internal val productDetailsForwardIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.KeyboardArrowRight,
        tint = Color.White,
        contentDescription = ""
    )
}
