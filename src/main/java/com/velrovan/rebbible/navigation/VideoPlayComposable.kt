/*
 * Draws the video player destination, writing its route and label into the shared utils fields. It
 * then passes the entry's index and category_name1 arguments, which may be null, to videoplaydemo
 * with the stored activity and controller.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.view.video.videoplaydemo

internal class VideoPlayComposable(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
){
    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
        p3: Composer?,
        p4: Int
    ) {
        utils.readingplanScreenHandler = Screen.videoplay.route
        utils.screenBackCondition = "videoplay"
        // arguments!! throws NullPointerException if the entry has no arguments bundle, and
        // getString returns null for an absent key.
        val index = p2.arguments!!.getString("index")
        p2.arguments!!.getString("video_id")
        videoplaydemo(
            mainActivity, navController, index,
            p2.arguments!!.getString(
                "category_name1"
            )
        )
    }
}
