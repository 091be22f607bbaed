/*
 * Supplies the cells of the festival month grid. It asks the grid for one item per cell and hands
 * each cell to a FestivalItemsBlock built from the year state, view models, current date, theme
 * flags and month data. The count is read from the shared days and daystartwith values, so they
 * must already hold the shown month.
 */
package com.velrovan.rebbible.view.calendarScreen

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState

import com.velrovan.rebbible.viewModel.calendar_note_viewModel
import com.velrovan.rebbible.viewModel.local_festival_srotage_viewmodel

import java.util.Date

import kotlin.jvm.internal.Lambda

internal class FestivalGridContent(
        private val festivalYear: MutableState<Int>,
        private val festivalRoomViewModel: local_festival_srotage_viewmodel,
        private val currentDate: Date,
        private val isDark: Boolean,
        private val calValue: List<Int>,
        private val monthSupString: String,
        private val dirty: Int,
        private val calendarNote: calendar_note_viewModel,
        private val istab: Boolean,
) : Lambda<Unit>(1), Function1<LazyGridScope, Unit> {
    /**
     * For example, days 30 and daystartwith 4 give 34, and 34 % 7 is 6, so one blank cell brings
     * the count to 35. A sum already divisible by 7 is kept as it is.
     */
    override fun invoke(gridScope: LazyGridScope) {
        // cell count is padded up to fill the last week row
        gridScope.items(
                count = if ((days + daystartwith) % 7 == 0) days + daystartwith else days + daystartwith + (7 - (days + daystartwith) % 7),
                itemContent = FestivalItemsBlock(
                        festivalYear,
                        festivalRoomViewModel,
                        currentDate,
                        isDark,
                        calValue,
                        monthSupString,
                        dirty,
                        calendarNote,
                        istab
                )
        )
    }
}
