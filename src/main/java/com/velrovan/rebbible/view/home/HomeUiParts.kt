package com.velrovan.rebbible.view.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay

/** When the reader opens at an asked-for verse (homeUiInit), the verse text blinks twice, then takes its colour back. */
suspend fun homeUiTextBlink(textBlinker: MutableState<Color>) {
    val colour = textBlinker.value
    repeat(2) {
        textBlinker.value = Color.Red
        delay(400)
        textBlinker.value = colour
        delay(400)
    }
}
