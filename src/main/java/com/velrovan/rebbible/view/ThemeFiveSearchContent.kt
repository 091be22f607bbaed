/*
 * Draws a search bar whose look depends on the app theme and whose visibility follows an opacity
 * state. An instance is itself composable content: the caller supplies the activity, keyboard
 * controller, expanded flag, text refs and opacity, and invoke() builds either the theme-8 field
 * or a text field with a search button. The text and the change handler come from Ref.ObjectRef
 * holders shared with the caller. Search, click and value-change work goes to separate callback
 * objects, each built with the same scope, word ref and activity.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.getNonScaledSp

import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.internal.Ref

class ThemeFiveSearchContent(
    private val mainActivity: MainActivity,
    private val keyboardController: SoftwareKeyboardController?,
    private val expanded: MutableState<Boolean>,
    private val isDark: Boolean,
    private val onValueChange: Ref.ObjectRef<(TextFieldValue) -> Unit>,
    private val word: Ref.ObjectRef<TextFieldValue>,
    private val opacityState: State<Float>,
    private val scope: CoroutineScope,
    private val fontFamily: FontFamily,
    private val statusBarColor: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Reading opacityState.value here subscribes this composition to it. At 0f or below
            // nothing inside the Box is composed, so the field leaves the tree rather than staying
            // invisible. Any positive value, such as 0.4f, shows it at that alpha.
            if (opacityState.value > 0f) {
                // Theme 8 uses the shared themed search field
                if (utils.APPTHEME == 8) {
                    // The background colour is a string saved under utils.theme and parsed by
                    // parseColor, which accepts forms like "#RRGGBB" and throws
                    // IllegalArgumentException for text it cannot parse. The arguments are
                    // positional, so their order must match themeSixnewTextField's parameters.
                    themeSixnewTextField(
                        Color(android.graphics.Color.parseColor(utils.sharedHelper.getString(mainActivity,
                            utils.theme))
                        ),
                        Modifier.alpha(opacityState.value),
                        ThemeFiveSearchOnClick(
                            scope = scope,
                            word = word,
                            mainActivity = mainActivity),
                        remember(keyboardController, expanded) {
                            // remember, keyed on keyboardController and expanded, keeps one
                            // ThemeFiveSearchOpenAction across recompositions and rebuilds it only
                            // when either key changes. The other callbacks here are new objects on
                            // every composition.
                            ThemeFiveSearchOpenAction(
                                keyboardController = keyboardController,
                                expanded = expanded)
                        },
                        ThemeFiveSearchValueChange(
                            scope = scope,
                            keyboardController = keyboardController,
                            word = word,
                            mainActivity = mainActivity),
                        isDark,
                        onValueChange.element, word.element
                    )
                } else {

                    // The alpha is set on the Row as a whole, so the text field and the search
                    // button fade together.
                    Row(
                        modifier = Modifier
                            .alpha(opacityState.value),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {

                        // value and onValueChange are plain reads of the refs' element fields, and
                        // Compose does not track them, so the field shows whatever the ref holds
                        // when this recomposes. weight(1f) gives the field all the width left
                        // after the fixed 45dp button. The transparent indicator colours remove
                        // the underline.
                        TextField(
                            value = word.element,
                            onValueChange = onValueChange.element,
                            modifier = Modifier
                                .weight(1f)
                                .height(55.dp),
                            textStyle = TextStyle(
                                fontSize = getNonScaledSp(20),
                                fontFamily = fontFamily,
                            ),
                            placeholder = {
                                ThemeFiveSearchPlaceholder(mainActivity, fontFamily)
                            },
                            trailingIcon = {
                                ThemeFiveSearchTrailing(
                                    word = word)
                            },
                            keyboardOptions = KeyboardOptions(
                                imeAction = ImeAction.Search
                            ),
                            keyboardActions = KeyboardActions(

                                onSearch = ThemeFiveSearchImeAction(
                                    scope = scope,
                                    keyboardController = keyboardController,
                                    word = word,
                                    mainActivity = mainActivity)
                            ),
                            maxLines = 1,
                            interactionSource = source,
                            colors = TextFieldDefaults.textFieldColors(
                                textColor = Color.Gray,
                                disabledTextColor = Color.Transparent,
                                backgroundColor = Color.White,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent,
                                disabledIndicatorColor = Color.Transparent,
                            ),

                            )

                        // The button matches the field's 55dp height so both line up. Color(Int)
                        // reads statusBarColor as a packed ARGB value. Tapping the button runs
                        // ThemeFiveSearchClickAction, while the keyboard's Search key runs
                        // ThemeFiveSearchImeAction.
                        Box(
                            modifier = Modifier
                                .width(45.dp)
                                .height(55.dp)
                                .clickable(
                                    onClick = ThemeFiveSearchClickAction(
                                        scope = scope,
                                        word = word,
                                        mainActivity = mainActivity)
                                )
                                .background(Color(statusBarColor)),
                            contentAlignment = Alignment.TopStart,
                            ) {

                            // align(Alignment.Center) overrides the Box's TopStart alignment and
                            // centres the white icon, with 6dp padding, inside the 45 by 55dp
                            // area.
                            Icon(
                                imageVector = Icons.Default.Search,
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(6.dp)
                                    .align(Alignment.Center),
                                tint = Color.White
                            )
                        }
                    }
                }

            }

        }

    }

}
