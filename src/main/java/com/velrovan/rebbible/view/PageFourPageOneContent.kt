/*
 * Wraps pageOne so that callers can hold the dark flag and theme, then draw it by invoking the
 * instance.
 */
package com.velrovan.rebbible.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class PageFourPageOneContent (private val isDark : Boolean, private val theme : Color) {

    @Composable
    operator fun invoke(){
        pageOne(isDark = isDark, theme = theme)
    }
}
