/*
 * Places the landline content inside a white compact message bubble, handing the caller's modifier
 * to the bubble.
 */
package com.velrovan.rebbible.view.nearbychurch

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.CompactMessageBubble

@Composable
fun BoxScope.ChurchAddressBubbleLandline(modifier: Modifier, landline: String, isDark: Boolean, mainActivity: MainActivity) {

    // The color is fixed to white whatever isDark is; only the inner content receives the theme
    // flag.
    CompactMessageBubble(modifier = modifier, color = Color.White) {
        ChurchAddressBubbleLandlineContent(landline = landline, isDark = isDark, mainActivity = mainActivity)
    }
}
