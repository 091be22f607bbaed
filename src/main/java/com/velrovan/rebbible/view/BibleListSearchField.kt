/*
 * Provides a reusable single-line text input for the bible list screen, built from a transparent,
 * borderable card around a basic text field. The caller owns the text: the field always shows the
 * `text` argument and reports each edit through `onValueChange`, so the new value must be passed
 * back in for typing to appear. A decoration row lays out an optional leading icon, the input area
 * and an optional trailing icon. While `text` is empty, a placeholder is stacked under the input.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

// A transparent card holding a single-line basic text field with optional leading and trailing
// icons and a placeholder shown while the text is empty.
@Composable
fun CustomTextField_bibleListScreen(
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    placeholderText: String = "Placeholder",
    fontSize: TextUnit = MaterialTheme.typography.body2.fontSize,
    text: String,
    cursorcolor: Color = MaterialTheme.colors.primary,
    placeholderTextcolor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.3f),
    fontcolor: Color = MaterialTheme.colors.onSurface,
    textfieldstart_padding: Int = 10,
    textfieldEnd_padding: Int = 10,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    cardShare: Dp = 0.dp,
    cardBorder: BorderStroke? = null,
    rowWith: Int = 300,
    onValueChange: (String) -> Unit
) {
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp
    val screenWidth = configuration.screenWidthDp

    // `cardShare` is the corner radius, so the default of 0.dp gives square corners.
    val shape = RoundedCornerShape(cardShare)

    // The caller's `modifier` goes to the text field, not this card; the card only gets the start
    // and end padding, converted from plain ints to dp.
    Card(
        modifier = Modifier.padding(start = textfieldstart_padding.dp, end = textfieldEnd_padding.dp),
        shape = shape,
        backgroundColor = Color.Transparent,
        border = cardBorder,
        elevation = 0.dp
    ) {
        // Remembering the wrapper keyed on `onValueChange` keeps the same lambda across
        // recompositions until the caller supplies a different callback.
        BasicTextField(
            value = text,
            onValueChange = remember(onValueChange) {
                { onValueChange(it) }
            },
            modifier = modifier,
            textStyle = LocalTextStyle.current.copy(color = fontcolor, fontSize = fontSize, fontFamily = FontFamily.SansSerif),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            cursorBrush = SolidColor(cursorcolor),
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier.width(rowWith.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (leadingIcon != null) {
                        leadingIcon()
                    }
                    // The row has a fixed width of `rowWith` dp (default 300). Weight 1f gives
                    // this box whatever width the icons leave.
                    Box(modifier = Modifier.weight(1f)) {
                        // Placeholder is drawn under the field only while nothing has been typed
                        if (text.isEmpty()) {
                            // Because the placeholder comes first in the Box, the input is drawn
                            // over it. The placeholder shares `fontSize` but not the SansSerif
                            // family set on the input.
                            Text(
                                text = placeholderText,
                                color = placeholderTextcolor,
                                fontSize = fontSize
                            )
                        }
                        // Compose requires the decoration box to call `innerTextField` exactly
                        // once, or the editable text is not shown.
                        innerTextField()
                    }
                    if (trailingIcon != null) {
                        trailingIcon()
                    }
                }
            }
        )
    }
}
