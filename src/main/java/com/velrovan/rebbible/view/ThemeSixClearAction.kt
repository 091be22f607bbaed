/*
 * No-argument callback that passes an empty TextFieldValue to the held change callback.
 */
package com.velrovan.rebbible.view

import androidx.compose.ui.text.input.TextFieldValue

class ThemeSixClearAction(private val onvalueChange: (TextFieldValue) -> Unit) : () -> Unit {
    override fun invoke() {
        onvalueChange(TextFieldValue(""))
    }
}
