/*
 * Chooses a color: with dark mode off it parses the string in theme.value, otherwise it returns
 * the passed color unchanged.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

private class HomeUiDarkColor(
    private val isDarkState: MutableState<Boolean>
) : Function1<Color, Color> {
    override fun invoke(color: Color): Color =
        if (!isDarkState.value) {
            Color(android.graphics.Color.parseColor(theme.value))
        } else {
            color
        }
}
