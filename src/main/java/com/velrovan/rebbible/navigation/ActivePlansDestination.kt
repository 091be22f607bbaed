/*
 * Shows the active-plan screen as a navigation destination. On each composition it first writes
 * the activePlanScreen route into four shared utils fields, then hands the activity and navigation
 * controller to activePlanScreen.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.readingplans.activePlanScreen
import com.velrovan.rebbible.view.utils

internal class ActivePlansDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // All four writes come before the screen call, so these fields already hold this route
        // while activePlanScreen runs.
        utils.readingplanScreenHandler= Screen.activePlanScreen.route
        utils.versereadscreenvalue= Screen.activePlanScreen.route
        utils.screenHandling_variableForReadingPlans= Screen.activePlanScreen.route
        utils.readingplan_search_screen_backHandler= Screen.activePlanScreen.route
        activePlanScreen(mainActivity, navController)
    }
}
