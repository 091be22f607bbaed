/*
 * Composable destination for the plans-by-category route that writes Screen.plansbycategory.route
 * into the same four utils fields as the overall and home reading plan destinations, then draws
 * plansbycategory.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.readingplans.plansbycategory
import com.velrovan.rebbible.view.utils

class PlansByCategoryDestination(private val mainActivity: MainActivity, private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // Entering this route overwrites whatever an earlier destination left in these fields, so
        // the most recently composed destination wins.
        utils.readingplanScreenHandler = Screen.plansbycategory.route
        utils.versereadscreenvalue = Screen.plansbycategory.route
        utils.screenHandling_variableForReadingPlans = Screen.plansbycategory.route
        utils.readingplan_search_screen_backHandler = Screen.plansbycategory.route
        plansbycategory(mainActivity, navController)
    }
}
