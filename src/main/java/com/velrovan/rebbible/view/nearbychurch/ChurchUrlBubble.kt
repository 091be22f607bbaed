package com.velrovan.rebbible.view.nearbychurch

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.velrovan.rebbible.view.MessageBubble2

@Composable
fun BoxScope.ChurchUrlBubble(modifier: Modifier, isDark: Boolean) {
    // The bubble stays white whatever isDark is; only the text colour follows it.
    MessageBubble2(modifier = modifier, color = Color.White) {
        ChurchUrlText(isDark = isDark)
    }
}
