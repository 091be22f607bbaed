package com.velrovan.rebbible.view.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/**
 * Picks between two colours depending on the current dark-mode flag:
 * the first one in dark mode, the second one otherwise.
 */
@Suppress("FunctionName")
fun DarkModeColorPicker(isDarkDelegate: MutableState<Boolean>): (Color, Color) -> Color {
    return object : (Color, Color) -> Color {
        override fun invoke(p1: Color, p2: Color): Color {
            // The flag is read on every call, so later toggles change the result without
            // rebuilding the picker.
            return if (readDarkState(isDarkDelegate)) p1 else p2
        }
    }
}
