/*
 * Puts the church timing button inside a white compact message bubble, passing the activity and
 * theme flag on to the button.
 */
package com.velrovan.rebbible.view.nearbychurch

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.CompactMessageBubble

@Composable
fun BoxScope.ChurchTimingBubble(modifier: Modifier, mainActivity: MainActivity, isDark: Boolean) {

    // The bubble stays white even when isDark is true.
    CompactMessageBubble(modifier = modifier, color = Color.White) {
        ChurchTimingButton(mainActivity = mainActivity, isDark = isDark)
    }
}
