/*
 * Draws the daily verse destination: on each composition it reports its route and a back-condition
 * tag to utils, then renders daily_verse with the stored activity and nav controller.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.daily_verse
import com.velrovan.rebbible.view.utils

internal class DailyVerseScreenContent(mainActivity: MainActivity, navController: NavHostController) {
    private val mainActivity = mainActivity
    private val navController = navController

    @Composable
    fun AnimatedContentScope.Content(it: NavBackStackEntry) {
        // These calls sit in the composable body, so they run on every recomposition, not only
        // once per navigation.
        utils.setReadingplanScreenHandler(Screen.daily_verse.route)
        utils.setScreenBackCondition("DailyVersScreen")
        daily_verse(mainActivity, navController)
    }
}
