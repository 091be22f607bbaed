/*
 * Composable destination for the overall reading plans route that stores
 * Screen.overAllreadingPlans.route in four shared utils fields and then draws overAllreadingPlans
 * with the activity and controller.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.readingplans.overAllreadingPlans
import com.velrovan.rebbible.view.utils

class OverallReadingPlansDestination(private val mainActivity: MainActivity, private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // All four fields get the same route, and they are set before the screen call, so they
        // already hold this route when overAllreadingPlans composes.
        utils.screenHandling_variableForReadingPlans = Screen.overAllreadingPlans.route
        utils.readingplanScreenHandler = Screen.overAllreadingPlans.route
        utils.versereadscreenvalue = Screen.overAllreadingPlans.route
        utils.readingplan_search_screen_backHandler = Screen.overAllreadingPlans.route
        overAllreadingPlans(mainActivity, navController)
    }
}
