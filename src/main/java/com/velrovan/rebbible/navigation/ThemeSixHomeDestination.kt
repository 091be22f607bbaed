/*
 * Shows the theme-six home screen as a navigation destination, setting the screenBackCondition and
 * screenBackHandler fields of utils before drawing themesixhomeScreen.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.themesixhomeScreen
import com.velrovan.rebbible.view.utils

internal class ThemeSixHomeDestination(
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

        // screenBackCondition receives this route, while screenBackHandler gets a literal string.
        // OnboardingDestination writes "SplashScreen" into the same screenBackCondition field.
        utils.screenBackCondition = Screen.themesixhomeScreen.route
        utils.screenBackHandler = "themeSixHomeScreen"

        themesixhomeScreen(mainActivity,navController)
    }
}
