/*
 * Hides the soft keyboard when a controller is present, then sets the shared expanded flag to
 * true.
 */
package com.velrovan.rebbible.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

private class ThemeFiveSearchExpandAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        expanded.value = true
    }
}
