/*
 * Runs when a day cell of the month grid is tapped. It opens the note dialog and works out the
 * tapped day. It then fills the shared note and title states from the view model, or blanks them
 * when utils.APPTHEME is 8.
 */
package com.velrovan.rebbible.view.calendarScreen

import androidx.compose.runtime.MutableState

import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.calendar_note_viewModel

import kotlin.jvm.internal.Lambda

internal class CalendarDayClick(
        private val index: Int,
        private val calendarNote: calendar_note_viewModel,
        private val festivalYear: MutableState<Int>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        alert_displayer.value = true
        // Maps the cell position to a day of the month: index 4 with daystartwith 3 gives day 3.
        dater = index - daystartwith + 2
        if (utils.APPTHEME == 8) {
            updateNoteOrAddNoteView = 0
            calendar_noter.value = ""
            calendar_title.value = ""
        } else {
            if (calendarNote.check_note(dater, month, festivalYear.value)) {
                calendar_noter.value = calendarNote.getnote(dater, month, festivalYear.value)
                calendar_title.value = calendarNote.gettitle(dater, month, festivalYear.value)
            } else {
                calendar_noter.value = ""
                calendar_title.value = ""
            }
        }
    }
}
