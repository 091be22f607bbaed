/*
 * Draws the miracle prayers home: each composition reports the miracelHome route and a back tag to
 * utils, then renders MiraclePrayers with the activity and nav controller, without reading the
 * back-stack entry.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.MiraclePrayers
import com.velrovan.rebbible.view.utils

/**
 * Holds the activity and nav controller given at construction, since Content itself receives only
 * the back-stack entry.
 */
internal class MiracleHomeScreenContent(mainActivity: MainActivity, navController: NavHostController) {
    private val mainActivity = mainActivity
    private val navController = navController

    @Composable
    fun AnimatedContentScope.Content(it: NavBackStackEntry) {
        utils.setReadingplanScreenHandler(Screen.miracelHome.route)
        utils.setScreenBackCondition("miracleprayerhome")
        MiraclePrayers(mainActivity, navController)
    }
}
