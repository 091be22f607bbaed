/*
 * Renders one festival card per list index. Each card is drawn by
 * mobile_view_festival_content_Card with the shared formatter12 and the tablet and dark flags.
 */
package com.velrovan.rebbible.view.calendarScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

import com.velrovan.rebbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.rebbible.MainActivity

import java.util.Date

import kotlin.jvm.internal.Lambda

internal class FestivalItemContent(
        private val festivals: ArrayList<newFestivalStorageClass>,
        private val currentDate: Date,
        private val istab: Boolean,
        private val isDark: Boolean,
        private val mainActivity: MainActivity,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) = composer.draw {
        mobile_view_festival_content_Card(
                index = index,
                festivals = festivals,
                currentdtae = currentDate,
                formatter1 = formatter12,
                Fclicked = FestivalItemClick(festivals, index, mainActivity),
                isTab = istab,
                isDark = isDark
        )
    }
}
