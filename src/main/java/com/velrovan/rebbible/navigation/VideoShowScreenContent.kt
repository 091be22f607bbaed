/*
 * Draws the videos of one category: it reports the videoshow route and a back tag to utils, then
 * passes category_id and category_name from the back-stack arguments to video_show.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.view.video.video_show

internal class VideoShowScreenContent(navController: NavHostController, mainActivity: MainActivity) {
    private val mainActivity = mainActivity
    private val navController = navController

    @Composable
    fun AnimatedContentScope.Content(it: NavBackStackEntry) {
        utils.setReadingplanScreenHandler(Screen.videoshow.route)
        utils.setScreenBackCondition("videoshow")
        // The !! throws if the entry has no arguments bundle, while a missing key still yields
        // null, which is passed on to video_show unchanged.
        val category_id = it.arguments!!.getString("category_id")
        val category_name = it.arguments!!.getString("category_name")
        video_show(navController, mainActivity, category_id, category_name)
    }
}
