/*
 * Tap handling for a day cell. It shows the dialog and derives the day from the cell index. It
 * then copies the stored note and title for that day, month and year into the dialog fields, or
 * leaves them empty.
 */
package com.velrovan.rebbible.view.calendarScreen

import androidx.compose.runtime.MutableState

import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.calendar_note_viewModel

import kotlin.jvm.internal.Lambda

internal class CalendarDayClickAlt(
        private val index: Int,
        private val calendarNote: calendar_note_viewModel,
        private val festivalYear: MutableState<Int>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        alert_displayer.value = true
        // The formula is index - daystartwith + 2, so daystartwith 2 and index 5 give day 5.
        dater = index - daystartwith + 2
        if (utils.APPTHEME == 8) {
            updateNoteOrAddNoteView = 0
            calendar_noter.value = ""
            calendar_title.value = ""
        } else {
            // Note and title are read only when check_note reports a stored note for this date.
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
