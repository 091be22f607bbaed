/*
 * Shows the completed-plans screen as a navigation destination. Each composition writes the
 * completedPlans route into four shared utils fields, then draws completedPlans with the activity
 * and controller.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.readingplans.completedPlans
import com.velrovan.rebbible.view.utils

internal class CompletedPlansDestination(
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
        // ActivePlansDestination sets the same four fields, so whichever of the two composed last
        // decides their value.
        utils.readingplanScreenHandler= Screen.completedPlans.route
        utils.versereadscreenvalue= Screen.completedPlans.route
        utils.screenHandling_variableForReadingPlans= Screen.completedPlans.route
        utils.readingplan_search_screen_backHandler= Screen.completedPlans.route
        completedPlans(mainActivity, navController)
    }
}
