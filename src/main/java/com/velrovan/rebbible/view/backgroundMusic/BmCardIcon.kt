/*
 * Draws the download drawable as an icon sized by utils.size20 in dp, tinted white when isDark is
 * set and a fixed colour otherwise; the class is itself a composable lambda.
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

internal class BmCardIcon(
    private val isDark: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // An empty contentDescription gives accessibility services no label for this icon.
        Icon(
            painter = painterResource(id = R.drawable.download),
            contentDescription = "",
            modifier = Modifier.size(utils.size20.dp),
            tint = if (isDark) Color.White else Color(0xFF196BFD)
        )
    }
}
