/*
 * Waits half a second, then restores textBlinker's colour and sets startIndex to -1, so both
 * updates happen only after the delay.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.delay

private suspend fun resetTextBlinker(textBlinker: MutableState<Color>) {
    // This function is to refresh the textBlinker after 0.5 sec.
    withContext(Dispatchers.IO) {
        delay(500L)
    }
    // Black only when utils.readingplanScreenHandler equals the reading-plan description route,
    // and green otherwise.
    textBlinker.value = if (utils.readingplanScreenHandler == Screen.readingplansdesc.route) Color.Black else Color.Green
    startIndex.value = -1
}
