/*
 * Holds small parameterless composable lambdas that screens can pass straight into slots: three
 * caption labels, a divider and a close icon. The labels share centred alignment and the overline
 * typography, so they match wherever they are placed, and none of these pieces holds any state.
 */
package com.velrovan.rebbible.view

import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

internal val chapterLabel = @Composable {
    Text(text = "Chapter", textAlign = TextAlign.Center, style = MaterialTheme.typography.overline)
}

internal val textToSpeechLabel = @Composable {
    Text(
        text = "Text-To-Speech - En",
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.overline
    )
}

internal val repeatParagraphLabel = @Composable {
    Text(
        text = "Repeat Paragraph",
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.overline
    )
}

internal val dividerContent = @Composable { Divider() }

/**
 * Tinted white, so it shows against a dark or coloured bar; its description is an empty string
 * rather than null.
 */
internal val closeIcon = @Composable {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "",
        tint = Color.White
    )
}
