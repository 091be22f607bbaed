/*
 * Draws the about screen for a navigation destination, first writing this screen's route and label
 * into the shared utils fields, then calling AboutUs with the stored controller and activity.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.AboutUs
import com.velrovan.rebbible.view.utils

internal class AboutUsComposable(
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
        // Both globals are overwritten before AboutUs runs, on every recomposition.
        utils.readingplanScreenHandler = Screen.AboutUs.route
        utils.screenBackCondition = "AboutUsScreen"
        AboutUs(navController, mainActivity)
    }
}
