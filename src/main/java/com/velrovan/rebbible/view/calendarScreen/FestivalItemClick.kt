/*
 * Handles a tap on a festival card. It copies the chosen festival's image, title, theme color and
 * descriptions into shared screen state, along with a formatted date. It then shows the festival
 * popup and, when a connection is available, requests updated content for the festival's calendar
 * id and version. Finally it stores the tapped index in festivalindexgetter.
 */
package com.velrovan.rebbible.view.calendarScreen

import com.velrovan.rebbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.utils

import kotlin.jvm.internal.Lambda

/** Called when the user clicks on a festival: fills in the festival details, opens the popup
 * and, when online, refreshes the festival content
 */
internal class FestivalItemClick(
        private val festivals: ArrayList<newFestivalStorageClass>,
        private val index: Int,
        private val mainActivity: MainActivity,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val calendarId = festivals[index].calendar_id
        val versionId = festivals[index].version
        image = festivals[index].background_image
        festival_name = festivals[index].festivel_title
        buttoncolor = festivals[index].theme_color
        description = festivals[index].festivel_short_description
        utils.festivalcontent = festivals[index].festivel_description
        // Takes the first three letters of the month name, or the whole name if it is shorter. The
        // month is 1-based, so month "3" reads monthlist[2].
        val s: String = if (monthlist[festivals[index].month.toInt() - 1].length >= 3) monthlist[festivals[index].month.toInt() - 1].substring(0, 3) else monthlist[festivals[index].month.toInt() - 1].substring(0, monthlist[festivals[index].month.toInt() - 1].length)
        date = festivals[index].date + "-" + s + "-" + festivals[index].year

        updateApiCheckAndHit = 1

        if (checkForInternet(mainActivity) && updateApiCheckAndHit == 1) {
            popupfestival.value = true
            calendarContentUpdate(calendarId, versionId, mainActivity)
        } else {
            popupfestival.value = (true)
        }

        festivalindexgetter = index

    }
}
