/*
 * Passed to the theme-8 search field and kept across recompositions by remember. Invoking it hides
 * any soft keyboard and sets expanded to true.
 */
package com.velrovan.rebbible.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

class ThemeFiveSearchOpenAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        expanded.value = true
    }
}
