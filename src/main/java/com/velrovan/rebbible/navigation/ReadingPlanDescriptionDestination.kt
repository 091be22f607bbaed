/*
 * Composable destination for the reading plan description route that writes
 * Screen.readingplansdesc.route into three utils fields and then draws readingplandesc.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.readingplans.readingplandesc
import com.velrovan.rebbible.view.utils

class ReadingPlanDescriptionDestination(private val mainActivity: MainActivity, private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // Unlike the plan list destinations, this one sets screenBackCondition and leaves
        // versereadscreenvalue and screenHandling_variableForReadingPlans as the previous screen
        // set them.
        utils.readingplanScreenHandler = Screen.readingplansdesc.route
        utils.screenBackCondition = Screen.readingplansdesc.route
        utils.readingplan_search_screen_backHandler = Screen.readingplansdesc.route
        readingplandesc(mainActivity, navController)
    }
}
