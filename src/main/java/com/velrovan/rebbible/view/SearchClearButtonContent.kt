package com.velrovan.rebbible.view

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.internal.Ref

/**
 * Icon button inside the theme_Five search screen that acts on the current search word.
 */
internal class SearchClearButtonContent(private val word: Ref.ObjectRef<TextFieldValue>) {

    @Composable
    operator fun invoke() {
        // The click handler is built around the shared word reference, so it sees the current
        // search text.
        IconButton(onClick = ClearSearch(word)) {
            Icon(Icons.Rounded.Close, contentDescription = null)
        }
    }
}
