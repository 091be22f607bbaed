/*
 * Draws a check-square icon sized by utils.size20 in dp. It is tinted white when isDark is true
 * and black otherwise, so it stands out against the theme background.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.utils

class OnlyDownloadedItemCheckIcon(private val isDark: Boolean){
    @Composable
    operator fun invoke(){
        // The empty contentDescription gives the icon no spoken text.
        Icon(
            painter = painterResource(R.drawable.check_square),
            contentDescription = "",
            tint = if (isDark) Color.White else Color.Black,
            modifier = Modifier.size(utils.size20.dp)
        )
    }
}
