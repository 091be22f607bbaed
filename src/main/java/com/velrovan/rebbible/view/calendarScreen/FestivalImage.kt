/*
 * Draws the festival icon. It uses the alternate drawable when utils.APPTYPE is 2. It tints the
 * icon light gray for dates before the current one and black otherwise, and gives it no content
 * description.
 */
package com.velrovan.rebbible.view.calendarScreen

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.utils

import java.util.Date

import kotlin.jvm.internal.Lambda

internal class FestivalImage(
        private val date: Date,
        private val currentdtae: Date,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) = composer.draw {
        Image(
                painter = painterResource(id = if (utils.APPTYPE == 2) R.drawable.quran_festival else R.drawable.festival),
                contentDescription = null,
                modifier = Modifier,
                colorFilter = ColorFilter.tint(if (date.time < currentdtae.time) Color.LightGray else Color.Black)
        )
    }
}
