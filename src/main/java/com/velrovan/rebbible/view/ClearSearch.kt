/*
 * Resets search by setting sea to false and emptying the shared word field.
 */
package com.velrovan.rebbible.view

import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.internal.Ref

class ClearSearch(private val word: Ref.ObjectRef<TextFieldValue>): (()-> Unit) {
    override fun invoke() {
        sea.value = false
        word.element = TextFieldValue("")
    }
}
