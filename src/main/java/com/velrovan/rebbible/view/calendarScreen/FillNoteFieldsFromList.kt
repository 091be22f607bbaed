/*
 * Click action that raises alert_displayer and copies the tapped entry's date and month into
 * shared state and its year into festival_year. The note and title text are then read with getnote
 * and gettitle using that date, month and year, so the lookup never uses the entry's id.
 */
package com.velrovan.rebbible.view.calendarScreen

import androidx.compose.runtime.MutableState
import com.velrovan.rebbible.Entity.roomEntity.calendar_notes
import com.velrovan.rebbible.viewModel.calendar_note_viewModel

// Shows the note dialog and fills it with the date, note and title of the tapped list entry.
internal class FillNoteFieldsFromList(
    private val allvaluegetter: ArrayList<calendar_notes>,
    private val index: Int,
    private val festival_year: MutableState<Int>,
    private val calendar_note: calendar_note_viewModel
) : () -> Unit {
    /**
     * The index is fixed when the action is built, and allvaluegetter[index] is read again at each
     * step when the action runs.
     */
    override fun invoke() {
        alert_displayer.value = true
        dater = allvaluegetter[index].date
        month = allvaluegetter[index].month
        festival_year.value = allvaluegetter[index].year
        calendar_noter.value = calendar_note.getnote(
            allvaluegetter[index].date,
            allvaluegetter[index].month,
            allvaluegetter[index].year
        )
        calendar_title.value = calendar_note.gettitle(
            allvaluegetter[index].date,
            allvaluegetter[index].month,
            allvaluegetter[index].year
        )
    }
}
