/*
 * Draws the more drawable as a white decorative icon turned a quarter turn.
 */
package com.velrovan.rebbible.view

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.velrovan.rebbible.R

internal object ThemesixhomeScreenMoreIcon {
    @Composable
    operator fun invoke() {
        // 0xFFFFFFFF is ARGB with full alpha and full red, green and blue, so it is opaque white.
        val tint = Color(0xFFFFFFFF)
        // The tint replaces the drawable's own colors, and rotate(90f) turns it clockwise at draw
        // time without changing its layout size.
        Icon(
            painter = painterResource(id = R.drawable.more),
            contentDescription = null,
            modifier = Modifier
                .rotate(90f),
            tint = tint
        )
    }
}
