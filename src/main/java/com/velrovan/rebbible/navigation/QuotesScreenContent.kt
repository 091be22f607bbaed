/*
 * Draws the quotes screen: each composition reports the quotes route and a back tag to utils, then
 * renders quotes with the activity and nav controller, reading no arguments from the back-stack
 * entry.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.image.quotes
import com.velrovan.rebbible.view.utils

internal class QuotesScreenContent(mainActivity: MainActivity, navController: NavHostController) {
    private val mainActivity = mainActivity
    private val navController = navController

    @Composable
    fun AnimatedContentScope.Content(it: NavBackStackEntry) {
        utils.setReadingplanScreenHandler(Screen.quotes.route)
        utils.setScreenBackCondition("QuotesScreen")
        quotes(mainActivity, navController)
    }
}
