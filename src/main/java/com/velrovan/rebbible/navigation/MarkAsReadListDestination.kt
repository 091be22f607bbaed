/*
 * Builds the "mark as read" list destination: it records "markasread_list" as the back condition
 * in utils, then draws markasread_list with the index route argument.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.bible_story.markasread_list
import com.velrovan.rebbible.view.utils

internal class MarkAsReadListDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, from: NavBackStackEntry) {
        // Set before the list is drawn, on each composition.
        utils.setScreenBackCondition("markasread_list")
        // A missing bundle or index key arrives as the text "null" because toString() is applied
        // to the nullable result.
        markasread_list(
            mainActivity,navController,
                 from.arguments?.getString("index").toString()


        )
    }
}
