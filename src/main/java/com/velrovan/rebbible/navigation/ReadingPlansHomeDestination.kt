/*
 * Composable destination for the reading plans home route that puts Screen.readingplanshome.route
 * into four shared utils fields, then draws readingplanshome with the activity and controller.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.readingplans.readingplanshome
import com.velrovan.rebbible.view.utils

class ReadingPlansHomeDestination(private val mainActivity: MainActivity, private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // Because these writes sit in the composable body, each recomposition of this destination
        // sets them again.
        utils.readingplanScreenHandler = Screen.readingplanshome.route
        utils.versereadscreenvalue = Screen.readingplanshome.route
        utils.screenHandling_variableForReadingPlans = Screen.readingplanshome.route
        utils.readingplan_search_screen_backHandler = Screen.readingplanshome.route
        readingplanshome(mainActivity, navController)
    }
}
