/*
 * Turns a back stack entry into the bible story search page: it records "search_page" as the back
 * condition in utils, then draws search_page with the qid and index route arguments read as
 * strings.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.bible_story.search_page
import com.velrovan.rebbible.view.utils

internal class BibleStorySearchPageDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, from: NavBackStackEntry) {
        // This runs before search_page on each composition of the destination, so the back
        // condition is set while the screen is drawn.
        utils.setScreenBackCondition("search_page")
        // Calling toString() on a nullable value means a missing bundle or key reaches search_page
        // as the text "null", not as null.
        search_page(mainActivity,navController,
                    from.arguments?.getString("qid").toString(),
                    from.arguments?.getString("index").toString()

        )
    }
}
