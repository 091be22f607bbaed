/*
 * Draws the splash destination, writing the splash route and label into the shared utils fields
 * before calling AnimationScreen with the stored controller and activity.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.AnimationScreen
import com.velrovan.rebbible.view.utils

internal class SplashComposable(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
){
    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
        p3: Composer?,
        p4: Int
    ) {
        // Written on each composition, so these globals name the splash screen while
        // AnimationScreen runs.
        utils.readingplanScreenHandler = Screen.splash.route
        utils.screenBackCondition = "SplashScreen"
        AnimationScreen(navController,mainActivity)
    }
}
