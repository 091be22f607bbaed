/*
 * Draws the ads_break drawable as a white icon with no content description, sized from
 * utils.iconfortopbar; the class is itself a composable lambda, so it fits any @Composable () ->
 * Unit slot.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R

class AdsBreakIcon(private val mainActivity: MainActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(id = R.drawable.ads_break),
            contentDescription = null,
            modifier = Modifier.size((if (utils.isTabDevice(mainActivity)) utils.iconfortopbar - 10 else utils.iconfortopbar).dp),
            tint = Color.White
        )
    }
}
