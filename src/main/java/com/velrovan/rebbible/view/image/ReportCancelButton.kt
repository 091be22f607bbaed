/*
 * Full-width text button labelled Cancel; it keeps no state and passes each click to the handler
 * the caller supplies.
 */
package com.velrovan.rebbible.view.image

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ReportCancelButton(onClick: () -> Unit) {
    TextButton(
        onClick = onClick, Modifier.fillMaxWidth(), content = { Text(text = "Cancel") }
    )
}
