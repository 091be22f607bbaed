/*
 * Emits one lazy item per calendar note and wires each row's gestures to state shared across the
 * calendar screen. A long click stores the note's id in noteUpdateId and raises the delete flag. A
 * click runs the closure from fillNoteAction, which writes the day, month, year and id, raises the
 * dialog flag and loads the note text into calendar_noter and calendar_title. Double clicks go to
 * NoopAction and do nothing.
 */
package com.velrovan.rebbible.view.calendarScreen

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.velrovan.rebbible.Entity.roomEntity.calendar_notes
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.calendar_note_viewModel
import java.util.Date

// Lazy list content for the calendar notes. Only theme 8 draws the note rows:
// a click opens the note for editing, a long click asks to delete it.
internal class CalendarNotesLazyContent(
    private val allvaluegetter: ArrayList<calendar_notes>,
    private val currentdtae: Date,
    private val isDark: Boolean,
    private val istab: Boolean,
    private val festival_year: MutableState<Int>,
    private val calendar_note: calendar_note_viewModel
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        val notes = allvaluegetter
        val currentDate = currentdtae
        val localIsDark = isDark
        val localIstab = istab
        val noteHolder = calendar_note
        val yearState = festival_year

        // One item slot is created per note whatever the theme, and outside theme 8 the slot draws
        // nothing.
        lazyColumn.items(notes.size) {
            if(utils.APPTHEME==8) {
                newNoteScreen_design(
                    it,
                    notes,
                    Modifier.combinedClickable(
                        onLongClick = { noteUpdateId = notes[it].id;delete.value = true },
                        onDoubleClick = NoopAction,
                        onClick = fillNoteAction(yearState, noteHolder, notes, it)),
                    currentDate,
                    localIsDark,
                    localIstab
                )
            }
        }
    }

    /**
     * Returns a closure, so the note at idx is read when the row is clicked, not when the list is
     * built.
     */
    private fun fillNoteAction(
        yearState: MutableState<Int>,
        noteHolder: calendar_note_viewModel,
        notes: ArrayList<calendar_notes>,
        idx: Int
    ): () -> Unit {
        return {
            // The tapped note's id and day go into shared state along with the dialog flag, and
            // updateNoteOrAddNoteView is set to 1 on every click.
            updateNoteOrAddNoteView = 1
            noteUpdateId = notes[idx].id
            alert_displayer.value = true
            dater = notes[idx].date
            month = notes[idx].month
            yearState.value = notes[idx].year
            // The theme is checked again at click time. Theme 8 loads the note by its id, and
            // other themes look up note and title by date, month and year.
            if (utils.APPTHEME == 8) {
                // note by id
                val note = noteHolder.get_note_by_noteid(notes[idx].id)
                calendar_noter.value = note.note
                calendar_title.value = note.title

            } else {
                calendar_noter.value = noteHolder.getnote(notes[idx].date, notes[idx].month, notes[idx].year)
                calendar_title.value = noteHolder.gettitle(notes[idx].date, notes[idx].month, notes[idx].year)
            }
        }
    }
}
