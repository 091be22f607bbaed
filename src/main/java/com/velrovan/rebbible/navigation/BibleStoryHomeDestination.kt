/*
 * Wraps the Bible story home screen as a navigation destination that keeps the controller and
 * activity it needs until the route is composed.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.bible_story.bibleStoryHomeScreen

class BibleStoryHomeDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {

    /**
     * Unlike most destinations here, the controller is passed before the activity, matching
     * bibleStoryHomeScreen's parameter order.
     */
    @Composable
    fun invoke(animatedContent: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        bibleStoryHomeScreen(navController,mainActivity)
    }
}
