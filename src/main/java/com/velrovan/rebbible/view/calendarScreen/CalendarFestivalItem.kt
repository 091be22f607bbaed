/*
 * Renders the festival highlight row of a lazy calendar list as a composable lambda that receives
 * the item scope, composer and change flags. On the first composition it searches the festival
 * list for an entry whose date, month and year match today and stores the result as a
 * TodayHighLights value. Later recompositions reuse that stored value. The card is drawn only when
 * utils.APPTHEME is 8 and the shared calendar shows the current month and year. A click fills
 * shared screen fields and opens the festival popup, and a long click opens an empty note form for
 * today.
 */
package com.velrovan.rebbible.view.calendarScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.velrovan.rebbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.utils

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlin.jvm.internal.Lambda

/**
 * Only the first festival list is searched; the second one is only printed in the log line.
 */
internal class CalendarFestivalItem(
    private val istab: Boolean,
    private val allvaluegetter_festival: ArrayList<newFestivalStorageClass>,
    private val allvaluegetter_festival_others: ArrayList<newFestivalStorageClass>,
    private val mainActivity: MainActivity
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override operator fun invoke(
        `$this$item`: LazyItemScope,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        // Skips the whole body when the change bits passed in show no changed input and the
        // composer allows skipping.
        if ((`$changed` and 81) == 16 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1211382412,
                    `$changed`,
                    -1,
                    "com.velrovan.rebbible.view.calendarScreen.calendar_UI.<anonymous>.<anonymous>.<anonymous> (calendar.kt:1008)"
                )
            }
            // Read once per call: its fields are matched against festival rows, and its time feeds
            // both the month check and the long-click note date.
            val localCalendar = Calendar.getInstance()
            val list = allvaluegetter_festival
            val localArrayList = allvaluegetter_festival_others
            `$composer`.startReplaceableGroup(-492369756)
            sourceInformation(`$composer`, "CC(remember):Composables.kt#9igjgp")
            var `value$iv`: Any? = `$composer`.rememberedValue()
            // Empty means nothing is stored in this slot yet, so the search runs only once. No
            // keys are given, so later recompositions keep the stored highlight even if the
            // festival list or the day changes.
            if (`value$iv` === Composer.Empty) {
                // First festival that falls on today's date, if any
                val `data`: Iterator<*> = list.iterator()
                var item: Any? = null
                while (data.hasNext()) {
                    val candidate = data.next()
                    // Calendar fields 5, 2 and 1 are day of month, zero-based month and year. The
                    // month gets 1 added, so in March it reads 2 and matches a row whose month
                    // string is "3". The comparison is on strings, so a row holding "03" would not
                    // match.
                    if ((candidate as newFestivalStorageClass).date == localCalendar[5].toString()) {
                        if (candidate.month == (localCalendar[2] + 1).toString()) {
                            if (candidate.year == localCalendar[1].toString()) {
                                item = candidate
                                break
                            }
                        }
                    }
                }
                val newFestivalStorageClass: newFestivalStorageClass? =
                    item as newFestivalStorageClass?
                println("datavalue DAY_OF_YEAR --> " + localCalendar[6] + " || MONTH ---> " + localCalendar[2] + " ||  YEAR --> " + localCalendar[1] + " || DATE --> " + localCalendar[5] + "  " + localArrayList)
                // When no row matches, the result is isNotes, and FestivalContent receives that
                // instead of a festival.
                val answer: Any =
                    if (newFestivalStorageClass != null) TodayHighLights.isFestivel(newFestivalStorageClass) else TodayHighLights.isNotes
                `value$iv` = answer
                `$composer`.updateRememberedValue(answer)
            }
            `$composer`.endReplaceableGroup()
            val data2 = `value$iv` as TodayHighLights
            if (utils.APPTHEME == 8) {
                val formatter = SimpleDateFormat("MM-yyyy")
                // Both times are formatted as month and year only, so the card appears only when
                // the shared calendar shows the same month and year as today.
                if (formatter.format(calendar.timeInMillis) == formatter.format(
                        localCalendar.timeInMillis
                    )
                ) {
                    // FestivalContent gets the highlight and two handlers. The click handler acts
                    // only on a festival. The long-click handler formats today with
                    // current_date_format, stores the result as an Int in dater, blanks the note
                    // fields and opens the alert.
                    FestivalContent(data2,
                        onItemClick = {
                            if (data2 is TodayHighLights.isFestivel) {
                                val newFestivalStorageClass2: newFestivalStorageClass =
                                    data2.data
                                val id: String = newFestivalStorageClass2.calendar_id
                                val version_id: String =
                                    newFestivalStorageClass2.version
                                // The shared fields are filled before popupfestival is set, so
                                // they already hold this festival's values when it turns true.
                                image = newFestivalStorageClass2.background_image
                                festival_name = newFestivalStorageClass2.festivel_title
                                buttoncolor = newFestivalStorageClass2.theme_color
                                description = newFestivalStorageClass2.festivel_short_description
                                utils.festivalcontent = newFestivalStorageClass2.festivel_description
                                date = newFestivalStorageClass2.date
                                // Appends the month name, cut to at most three characters, and
                                // then the year. For example, day "5", month "9" and a
                                // monthlist[8] of "September" give "5-Sep-" followed by the year.
                                // The month string must parse to a number from 1 to 12 for the
                                // index to be valid.
                                date += "-" + (if (monthlist[newFestivalStorageClass2.month
                                        .toInt() - 1]
                                        .length >= 3
                                ) monthlist[newFestivalStorageClass2.month.toInt() - 1].substring(
                                    0,
                                    3
                                ) else monthlist[newFestivalStorageClass2.month.toInt() - 1].substring(
                                    0,
                                    monthlist[newFestivalStorageClass2.month
                                    .toInt() - 1].length
                                ))
                                date += "-" + newFestivalStorageClass2.year
                                updateApiCheckAndHit = 1
                                // updateApiCheckAndHit was just set to 1, so the choice depends
                                // only on connectivity. Both branches open the popup; with a
                                // connection, calendarContentUpdate is also called with the row's
                                // id and version.
                                if (checkForInternet(mainActivity) && updateApiCheckAndHit == 1) {
                                    popupfestival.value = true
                                    calendarContentUpdate(id, version_id, mainActivity)
                                } else {
                                    popupfestival.value = true
                                }
                                // The row was taken from this same list, so indexOf finds it while
                                // the list still holds that entry.
                                festivalindexgetter =
                                    allvaluegetter_festival.indexOf(newFestivalStorageClass2)
                                println("Welcome data 1 " + newFestivalStorageClass2)
                                println("Welcome data 2 " + allvaluegetter_festival[festivalindexgetter].festivel_description)
                            }
                        },
                        onLongItemClick = {
                            val str_date: String = current_date_format.format(localCalendar.timeInMillis)
                            dater = Integer.valueOf(str_date.toInt())
                            updateNoteOrAddNoteView = 0
                            calendar_noter.value = ""
                            calendar_title.value = ""
                            alert_displayer.value = true
                        },
                        istab,
                        `$composer`,
                        6
                    )
                }
            }
            // Closes the trace section opened above, under the same trace check.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
