/*
 * Draws the calendar destination. It writes the calendar route and label into the shared utils
 * fields, clears calenderAppinfocall, then calls sample_calendar with the stored activity and
 * controller.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.calendarScreen.calenderAppinfocall
import com.velrovan.rebbible.view.calendarScreen.sample_calendar
import com.velrovan.rebbible.view.utils

internal class CalendarComposable(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
){
    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
        p3: Composer?,
        p4: Int
    ) {
        utils.readingplanScreenHandler = Screen.CalendarScreen.route
        utils.screenBackCondition = "CalendarScreen"
        // Reset before sample_calendar runs, on each composition of this entry, so the calendar
        // starts with the flag false.
        calenderAppinfocall = false
        sample_calendar(mainActivity, navController)
    }
}
