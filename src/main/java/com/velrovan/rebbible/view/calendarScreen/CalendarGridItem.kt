/*
 * Draws one day cell of the calendar grid for grid index i as a composable lambda. It turns i and
 * the shown year into a Date through str_date1Calculate and formatter12. The cell is enabled only
 * when that date is not before currentDate. The shared month and day counts are passed down to
 * calendarItem. Click, double click and long click all run the same handler: it opens the note
 * dialog, turns i into a day of month in dater, and then fills calendar_noter and calendar_title
 * from calendarNote or clears them.
 */
package com.velrovan.rebbible.view.calendarScreen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.velrovan.rebbible.viewModel.calendar_note_viewModel
import com.velrovan.rebbible.view.utils

import java.util.Date

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * festivalYear is read through its state on every call, so a new year value recomposes the cells.
 * daycount and monthcount are read through their refs at call time.
 */
internal class CalendarGridItem(
    private val festivalYear: MutableState<Int>,
    private val daycount: Ref.IntRef,
    private val currentDate: Date,
    private val monthcount: Ref.ObjectRef<String>,
    private val calValue: List<Int>,
    private val isDark: Boolean,
    private val istab: Boolean,
    private val calendarNote: calendar_note_viewModel,
) : Lambda<Unit>(4), Function4<BoxScope, Int, Composer, Int, Unit> {
    override operator fun invoke(
        `$this$gridItems`: BoxScope,
        i: Int,
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        // Starts from the incoming change bits. When those bits leave i's status open, it asks the
        // composer whether i changed and records the answer.
        var `$dirty` = `$changed`
        if ((`$changed` and 112) == 0) {
            `$dirty` =
                `$dirty` or (if (`$composer`.changed(i)) 32 else 16)
        }
        // Skips the body when i is unchanged and the composer allows skipping.
        if ((`$dirty` and 721) == 144 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1148565008,
                    `$dirty`,
                    -1,
                    "com.velrovan.rebbible.view.calendarScreen.calendar_UI.<anonymous>.<anonymous>.<anonymous> (calendar.kt:888)"
                )
            }
            // Parsed once per call; the same Date feeds both the enable test and calendarItem.
            val date2 = formatter12.parse(
                str_date1Calculate(
                    i,
                    festivalYear.value
                )
            )
            // enable compares milliseconds, so a cell whose parsed time equals currentDate is
            // enabled and any earlier cell is disabled.
            calendarItem(
                i,
                festivalYear.value,
                daycount.element,
                onItemClick = {
                    alert_displayer.value = true
                    dater = i - daystartwith + 2
                    if (utils.APPTHEME == 8) {
                        // dater was set just above from i - daystartwith + 2. With daystartwith at
                        // 3, index 2 gives day 1 and index 10 gives day 9. It must be set before
                        // check_note, getnote and gettitle read it. With utils.APPTHEME at 8,
                        // calendarNote is not consulted and both fields are blanked.
                        updateNoteOrAddNoteView = 0
                        calendar_noter.value = ""
                        calendar_title.value = ""
                    } else if (calendarNote.check_note(
                            dater,
                            month,
                            festivalYear.value
                        )
                    ) {
                        // A stored note for dater, the shared month and the shown year fills both
                        // the text and the title.
                        calendar_noter.value =
                            calendarNote.getnote(
                                dater,
                                month,
                                festivalYear.value
                            )
                        calendar_title.value =
                            calendarNote.gettitle(
                                dater,
                                month,
                                festivalYear.value
                            )
                    } else {
                        // When no note is stored, both fields are cleared, so text from a
                        // previously opened cell does not carry over.
                        calendar_noter.value = ""
                        calendar_title.value = ""
                    }
                },
                enable = date2.time >= currentDate.time,
                monthcount.element,
                calValue,
                date2,
                currentDate,
                onDoubleItemClick = {
                    alert_displayer.value = true
                    dater = i - daystartwith + 2
                    if (utils.APPTHEME == 8) {
                        // Same steps as the single-click handler; a change to one of the three
                        // handlers must be repeated in the others to keep the gestures consistent.
                        updateNoteOrAddNoteView = 0
                        calendar_noter.value = ""
                        calendar_title.value = ""
                    } else if (calendarNote.check_note(
                            dater,
                            month,
                            festivalYear.value
                        )
                    ) {
                        calendar_noter.value =
                            calendarNote.getnote(
                                dater,
                                month,
                                festivalYear.value
                            )
                        calendar_title.value =
                            calendarNote.gettitle(
                                dater,
                                month,
                                festivalYear.value
                            )
                    } else {
                        calendar_noter.value = ""
                        calendar_title.value = ""
                    }
                },
                onLongItemClick = {
                    alert_displayer.value = true
                    dater = i - daystartwith + 2
                    if (utils.APPTHEME == 8) {
                        // Third copy of the same handler, used for long clicks.
                        updateNoteOrAddNoteView = 0
                        calendar_noter.value = ""
                        calendar_title.value = ""
                    } else if (calendarNote.check_note(
                            dater,
                            month,
                            festivalYear.value
                        )
                    ) {
                        calendar_noter.value =
                            calendarNote.getnote(
                                dater,
                                month,
                                festivalYear.value
                            )
                        calendar_title.value =
                            calendarNote.gettitle(
                                dater,
                                month,
                                festivalYear.value
                            )
                    } else {
                        calendar_noter.value = ""
                        calendar_title.value = ""
                    }
                },
                isDark,
                istab,
                `$composer`,
                (`$dirty` shr 3 and 14) or 0x9200000,
                0,
            )
            // Closes the trace section opened above, under the same trace check.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
