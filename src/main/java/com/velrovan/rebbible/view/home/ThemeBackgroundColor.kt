/*
 * Maps an incoming color to a background color, replacing it with the color parsed from
 * theme.value only while isDark is false.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

private class ThemeBackgroundColor(
    private val isDark: MutableState<Boolean>
) : Function1<Color, Color> {
    override fun invoke(it: Color): Color {
        return if (!isDark.value) {
            // parseColor throws IllegalArgumentException for an unrecognized color string.
            Color(android.graphics.Color.parseColor(theme.value as String))
        } else {
            it
        }
    }
}
