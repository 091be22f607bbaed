/*
 * Shows the selected church's URL text inside a white compact message bubble, with the modifier
 * applied to the bubble.
 */
package com.velrovan.rebbible.view.nearbychurch

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.velrovan.rebbible.view.CompactMessageBubble

@Composable
fun BoxScope.ChurchUrlBubble(modifier: Modifier, isDark: Boolean) {
    CompactMessageBubble(modifier = modifier, color = Color.White) {
        ChurchUrlText(isDark = isDark)
    }
}
