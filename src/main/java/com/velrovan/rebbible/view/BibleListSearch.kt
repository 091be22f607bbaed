/*
 * Draws a language picker as a 300dp-wide card pinned to the top end of a full-size box, with a
 * search field and close button in one row above GroupedList. The typed text lives only in local
 * remembered state, and GroupedList receives its current value as a plain string. The caller owns
 * the open state and the selected language: the close button writes the open state, and
 * selectedLanuage is passed to GroupedList untouched.
 */
package com.velrovan.rebbible.view

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.MusicPlayer.musicplayer_ExternalFunction.CustomTextField
import com.velrovan.rebbible.view.commonComponent.NoRippleEffectIconButton
import com.velrovan.rebbible.view.home.noRippleClickable

// Side panel with a language search field above the grouped list of Bibles.
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BibleListSearch(listofVerses:ArrayList<BibleApp_StoreData>,modifier: Modifier,theme: Color, selectedLanuage: MutableState<String>,isDark:Boolean, mainActivity: MainActivity,langugaeScreenOpen : MutableTransitionState<Boolean>
){
    // The controller can be null when no software keyboard is available, so every use goes through
    // a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Held with remember, so the query survives recompositions but starts empty again whenever
    // this composable leaves and re-enters the composition.
    var searchTextvalue  =  remember { mutableStateOf("") }
    // The Box's TopStart alignment is the default for its children, but the card overrides it with
    // its own TopEnd alignment.
    Box(
        Modifier
            .fillMaxSize(),
        Alignment.TopStart
    ) {
        // Only the end corners are rounded (7dp), so the start edge stays square against whatever
        // sits beside the panel.
        Card(
            modifier.fillMaxHeight().align(Alignment.TopEnd).noRippleClickable(onClick = {}).width(300.dp),
            shape= RoundedCornerShape(
                topStart = 0.dp,
                topEnd = 7.dp,
                bottomEnd = 7.dp,
                bottomStart = 0.dp
            ),

            backgroundColor = if (isDark) Color( android.graphics.Color.parseColor("#454545")) else Color.White ,
            elevation = 0.dp
        ) {

            // The Column, Row and Card all repeat the same dark or white colour, so each layer
            // paints the panel background itself.
            Column(
                modifier = Modifier
                    .background(
                        if (isDark) Color( android.graphics.Color.parseColor("#454545")) else Color.White
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Leaves a 10dp gap above the search row.
                Spacer(modifier = Modifier.height(10.dp))
                Row(modifier = Modifier.background(if (isDark) Color( android.graphics.Color.parseColor("#454545")) else Color.White),
                    verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    // RoundedCornerShape(50) means 50 percent of the height, so the 35dp field
                    // gets pill-shaped ends. The field is handed the state object itself rather
                    // than a string.
                    CustomTextField(
                        modifier = Modifier
                            .background(
                                color = if (isDark) Color.Black else MaterialTheme.colors.surface,
                                shape = RoundedCornerShape(50)
                            )
                            .height(35.dp),
                        trailingIcon = {
                            if (searchTextvalue.value.isNotEmpty()) {
                                // The clear icon appears only while the query is non-empty.
                                // Resetting the value to an empty string also clears the filter
                                // passed to GroupedList on the next recomposition.
                                Icon(
                                    imageVector = Icons.Filled.Clear,
                                    contentDescription = null,
                                    tint = if (isDark) Color.White else Color.Black,
                                    modifier = Modifier.noRippleClickable(onClick = { searchTextvalue.value = "" })
                                )
                            }
                        },
                        leadingIcon = {
                        }, placeholderText = "  Search Language", fontSize = 15.sp,
                        text = searchTextvalue, cursorcolor = Color(android.graphics.Color.parseColor("#213293")),
                        fontcolor = if (isDark) Color.White else Color.Gray,
                        placeholderTextcolor = if (isDark) Color.White else Color.Black,
                        keyboardOptions = KeyboardOptions(
                            imeAction = androidx.compose.ui.text.input.ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                keyboardController?.hide()
                            }
                        ),
                        cardShare = 10.dp,
                        cardBorder =BorderStroke(2.dp,if (isDark) Color.White else Color.Gray),
                        rowWith = 250
                    )
                    // Setting targetState to false starts the caller's closing transition; the
                    // currentState only becomes false once that animation finishes. The keyboard
                    // is hidden here too, because the Done action only hides it when the user
                    // confirms the field.
                    NoRippleEffectIconButton(onClick = {
                        langugaeScreenOpen.targetState = false
                        keyboardController?.hide()
                    }, content = {
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = null,
                            tint = if (isDark) Color.White else Color.Black
                        )
                    }, modifier = Modifier )

                }

                // Reading searchTextvalue.value during composition subscribes this composable to
                // it, so every keystroke recomposes it and gives GroupedList the new query.
                GroupedList(theme, listofVerses, selectedLanuage, searchTextvalue.value, isDark, mainActivity)
            }
        }
    }
}
