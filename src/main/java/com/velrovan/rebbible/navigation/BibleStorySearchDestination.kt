/*
 * Wraps the Bible story search screen as a navigation destination that keeps the activity and
 * controller it needs until the route is composed.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.bible_story.bibleStorySearchScreen

class BibleStorySearchDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {

    /**
     * Passes the stored activity and controller, in that order, straight to bibleStorySearchScreen
     * each time this route composes.
     */
    @Composable
    fun invoke(animatedContent: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        bibleStorySearchScreen(mainActivity,navController)
    }
}
