/*
 * Composes the new settings screen as a navigation destination, after passing its own route to
 * utils.setScreenBackCondition.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.newSettingScreen
import com.velrovan.rebbible.view.utils

class NewSettingDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {

    @Composable
    fun invoke(animatedContent: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Runs before the screen is composed and again on each recomposition, using
        // Screen.newSettingScreen.route rather than a literal screen name.
        utils.setScreenBackCondition(Screen.newSettingScreen.route)
        newSettingScreen(mainActivity,navController)
    }
}
