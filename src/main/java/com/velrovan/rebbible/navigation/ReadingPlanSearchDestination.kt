/*
 * Shows the reading-plan search screen as a navigation destination. It records its route in three
 * shared utils fields before drawing readingplansearchScreen.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.readingplans.readingplansearchScreen
import com.velrovan.rebbible.view.utils

internal class ReadingPlanSearchDestination(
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
        // readingplan_search_screen_backHandler is not written here, unlike in the active and
        // completed plan destinations. It keeps the last value stored in it, for example the
        // activePlanScreen route.
        utils.readingplanScreenHandler= Screen.readingplansearchScreen.route
        utils.versereadscreenvalue= Screen.readingplansearchScreen.route
        utils.screenHandling_variableForReadingPlans= Screen.readingplansearchScreen.route
        readingplansearchScreen(mainActivity, navController)
    }
}
