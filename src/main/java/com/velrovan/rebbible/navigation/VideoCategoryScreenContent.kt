/*
 * Draws the video category list: each composition reports the videocategory route and a back tag
 * to utils, then renders videocategory with the nav controller and activity, reading no back-stack
 * arguments.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.view.video.videocategory

/**
 * The constructor takes the nav controller before the activity, so callers must pass them in that
 * order.
 */
internal class VideoCategoryScreenContent(navController: NavHostController, mainActivity: MainActivity) {
    private val mainActivity = mainActivity
    private val navController = navController

    @Composable
    fun AnimatedContentScope.Content(it: NavBackStackEntry) {
        utils.setReadingplanScreenHandler(Screen.videocategory.route)
        utils.setScreenBackCondition("videocategory")
        videocategory(navController, mainActivity)
    }
}
