/*
 * Festival-tap handler with the same effect as FestivalItemClick. It fills the shared image,
 * title, color and description fields, then builds the display date from the day, the shortened
 * month name and the year. It opens the popup and, when online, calls calendarContentUpdate with
 * the calendar id and version before saving the index.
 */
package com.velrovan.rebbible.view.calendarScreen

import com.velrovan.rebbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.utils

import java.util.Calendar

import kotlin.jvm.internal.Lambda

internal class FestivalItemClickAlt(
        private val festivals: ArrayList<newFestivalStorageClass>,
        private val index: Int,
        private val mainActivity: MainActivity
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val calendarId = festivals[index].calendar_id
        val versionId = festivals[index].version

        buttoncolor = festivals[index].theme_color
        image = festivals[index].background_image
        festival_name = festivals[index].festivel_title
        description = festivals[index].festivel_short_description
        utils.festivalcontent = festivals[index].festivel_description

        val calendar = java.util.Calendar.getInstance()
        calendar[Calendar.MONTH] = festivals[index].month.toInt()
        calendar[Calendar.YEAR] = festivals[index].year.toInt()
        calendar[java.util.Calendar.DAY_OF_MONTH] = festivals[index].date.toInt()


        // The month is 1-based here, so month "1" selects monthlist[0], cut to at most three
        // letters.
        date = festivals[index].date + "-" + (if (monthlist[festivals[index].month.toInt() - 1].length >= 3) monthlist[festivals[index].month.toInt() - 1].substring(0, 3) else monthlist[festivals[index].month.toInt() - 1].substring(0, monthlist[festivals[index].month.toInt() - 1].length)) + "-" + festivals[index].year
        updateApiCheckAndHit = 1

        // The popup opens on both branches; only the content refresh depends on the connection
        // check.
        if (checkForInternet(mainActivity) && updateApiCheckAndHit == 1) {
            popupfestival.value = true
            calendarContentUpdate(calendarId, versionId, mainActivity)
        } else {
            popupfestival.value = (true)
        }
        festivalindexgetter = index

    }
}
