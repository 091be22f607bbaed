/*
 * Shows the onboarding screen as a navigation destination, first storing the onboard route and a
 * fixed back-condition string in shared utils state.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.onboarding
import com.velrovan.rebbible.view.utils

/**
 * The constructor takes the controller before the activity, the reverse of the other destinations,
 * and passes them to onboarding in that order.
 */
internal class OnboardingDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {

        utils.readingplanScreenHandler = Screen.onboard.route
        // This writes a literal string to screenBackCondition, while ThemeSixHomeDestination
        // writes a route into the same field.
        utils.screenBackCondition = "SplashScreen"


        onboarding(navController, mainActivity)
    }
}
