/*
 * Provides two single-line text inputs built on BasicTextField, each wrapped in a flat,
 * transparent Card whose shape and side padding come from parameters. The caller owns the text as
 * a MutableState: the field shows its value and writes each edit back into it, so the caller must
 * create and remember that state. Both functions place optional leading and trailing composables
 * around a weighted centre that stacks a placeholder under the editable text. The second function
 * has no border parameter and passes the caller's modifier through TextFieldDefaults.indicatorLine
 * before the field receives it.
 */
package com.velrovan.rebbible.view.MusicPlayer.musicplayer_ExternalFunction

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.velrovan.rebbible.view.utils

/**
 * Only the horizontal padding, shape and border reach the Card; the modifier argument goes to the
 * inner field, so size or focus modifiers act on the editable area, not the card.
 */
@Composable
fun CustomTextField(
    modifier               : Modifier = Modifier,
    leadingIcon            : @Composable (() -> Unit)? = null,
    trailingIcon           : @Composable (() -> Unit)? = null,
    placeholderText        : String = "Placeholder",
    fontSize               : TextUnit = MaterialTheme.typography.body2.fontSize,
    text                   : MutableState<String>,
    cursorcolor            : Color = MaterialTheme.colors.primary,
    placeholderTextcolor   : Color = MaterialTheme.colors.onSurface.copy(alpha = 0.3f),
    fontcolor              : Color = MaterialTheme.colors.onSurface,
    textfieldstart_padding : Int = 10,
    textfieldEnd_padding   : Int = 10,
    keyboardOptions        : KeyboardOptions = KeyboardOptions.Default,
    keyboardActions        : KeyboardActions = KeyboardActions.Default,
    cardShare              : Dp = 0.dp,
    cardBorder             : BorderStroke?  = null,
    rowWith                : Int = 300
){

    // textfield background shape
    val rowBackgroundShape = RoundedCornerShape(cardShare)

    // With a transparent background and zero elevation, the Card adds only its outline and clip
    // shape. With the defaults, padding is 10.dp on each side and 0 above and below, and a
    // cardShare of 0.dp gives square corners.
    Card(
        modifier           = Modifier.padding(
            start  = textfieldstart_padding.dp,
            top    = 0.dp,
            end    = textfieldEnd_padding.dp,
            bottom = 0.dp,
        ),
        shape               = rowBackgroundShape,
        backgroundColor     = Color.Transparent,
        border              = cardBorder,
        elevation           = 0.dp
    ) {
        // Keyed on the state object, remember keeps one lambda across recompositions and builds a
        // new one only if a different MutableState is passed. Each keystroke replaces text.value,
        // which recomposes this field with the new value. Text style starts from LocalTextStyle
        // and overrides only colour, size and font family.
        BasicTextField(
            value               = text.value,
            onValueChange       = remember(text) { { newValue: String -> text.value = newValue } },
            modifier            = modifier,
            readOnly            = false,
            textStyle           = LocalTextStyle.current.copy(
                color           = fontcolor,
                fontSize        = fontSize,
                fontFamily      = FontFamily.SansSerif
            ),
            keyboardOptions     = keyboardOptions,
            keyboardActions     = keyboardActions,
            singleLine          = true,
            cursorBrush         = SolidColor(cursorcolor),
            decorationBox       = { innerTextField ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (leadingIcon != null) leadingIcon()
                    // weight(1f) gives this Box all the width left after the icons, so the text
                    // area shrinks instead of pushing the trailing icon out of the row.
                    Box(modifier = Modifier.weight(1f)) {
                        // placeholder shown while the field is empty
                        if (text.value.isEmpty()) {
                            // Drawn before innerTextField, so it sits beneath it in the Box. It
                            // disappears once text.value has one character and returns when the
                            // field is cleared.
                            Text(
                                text     = placeholderText,
                                color    = placeholderTextcolor,
                                fontSize = fontSize
                            )
                        }
                        // The decoration box must call this exactly once, or the editable text and
                        // cursor are not shown.
                        innerTextField()
                    }
                    // A null trailing icon adds nothing, so the weighted Box extends to the row's
                    // end.
                    if (trailingIcon != null) trailingIcon()
                }
            }
        )
    }
}

// with Material Decoration
@Composable
fun CustomTextField2(
    modifier               : Modifier = Modifier,
    leadingIcon            : @Composable (() -> Unit)? = null,
    trailingIcon           : @Composable (() -> Unit)? = null,
    placeholderText        : String = "Placeholder",
    fontSize               : TextUnit = MaterialTheme.typography.body2.fontSize,
    text                   : MutableState<String>,
    cursorcolor            : Color = MaterialTheme.colors.primary,
    placeholderTextcolor   : Color = MaterialTheme.colors.onSurface.copy(alpha = 0.3f),
    fontcolor              : Color = MaterialTheme.colors.onSurface,
    textfieldstart_padding : Int = 10,
    textfieldEnd_padding   : Int = 10,
    keyboardOptions        : KeyboardOptions = KeyboardOptions.Default,
    keyboardActions        : KeyboardActions = KeyboardActions.Default,
    cardShare              : Dp = 0.dp,
){

    // textfield background shape
    val rowBackgroundShape = RoundedCornerShape(cardShare)

    // Same card as in CustomTextField, but the border is fixed to null, so only the shape and
    // padding apply.
    Card(
        modifier           = Modifier.padding(
            start  = textfieldstart_padding.dp,
            top    = 0.dp,
            end    = textfieldEnd_padding.dp,
            bottom = 0.dp,
        ),
        shape               = rowBackgroundShape,
        backgroundColor     = Color.Transparent,
        border              = null,
        elevation           = 0.dp
    ) {
        // These colours go only to indicatorLine below; the typed text still takes its colour from
        // fontcolor through textStyle.
        val colors = TextFieldDefaults.textFieldColors(
            textColor               = Color.White
        )

        // indicatorLine wraps the caller's modifier. The interaction source it reads is taken from
        // utils instead of being created in this function.
        BasicTextField(
            value               = text.value,
            onValueChange       = remember(text) { { newValue: String -> text.value = newValue } },
            modifier            = with(TextFieldDefaults) { modifier.indicatorLine(
                enabled                 = true,
                isError                 = true,
                interactionSource       = utils.interactionSource,
                colors                  = colors,
                focusedIndicatorLineThickness   = 0.dp,
                unfocusedIndicatorLineThickness = 0.dp
            ) },
            readOnly            = false,
            textStyle           = LocalTextStyle.current.copy(
                color           = fontcolor,
                fontSize        = fontSize,
                fontFamily      = FontFamily.SansSerif
            ),
            keyboardOptions     = keyboardOptions,
            keyboardActions     = keyboardActions,
            singleLine          = true,
            cursorBrush         = SolidColor(cursorcolor),
            decorationBox       = { innerTextField ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (leadingIcon != null) leadingIcon()
                    // As above, this Box takes the width the icons leave and stacks the
                    // placeholder under innerTextField, which is called once.
                    Box(modifier = Modifier.weight(1f)) {
                        // placeholder shown while the field is empty
                        if (text.value.isEmpty()) {
                            Text(
                                text     = placeholderText,
                                color    = placeholderTextcolor,
                                fontSize = fontSize
                            )
                        }
                        innerTextField()
                    }
                    if (trailingIcon != null) trailingIcon()
                }
            }
        )
    }
}
