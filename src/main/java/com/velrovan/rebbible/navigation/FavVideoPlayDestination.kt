/*
 * Composes the favourite-video player for its route, after handing route and back-handling values
 * to utils and reading the video arguments from the back-stack entry.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.view.video.favvideoplaydemo

class FavVideoPlayDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {

    /**
     * This body runs on every recomposition, so both utils calls repeat each time, with
     * Screen.videofav.route and the literal "videofavScreen".
     */
    @Composable
    fun invoke(animatedContent: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        utils.setReadingplanScreenHandler(Screen.videofav.route)
        utils.setScreenBackCondition("videofavScreen")
        // The !! throws a NullPointerException when the entry has no arguments bundle, and a
        // missing key becomes the text "null" through toString.
        val videoimage = backStackEntry.arguments!!.getString("videoimage").toString()
        val videoid = backStackEntry.arguments!!.getString("id").toString()
        favvideoplaydemo(mainActivity,navController)
    }
}
