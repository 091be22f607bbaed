/*
 * Draws the library screen: it reads the TabIndex argument, reports the library route and a back
 * tag to utils, and passes the tab index to myLibrary as a string.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.myLibrary
import com.velrovan.rebbible.view.utils

internal class MyLibraryScreenContent(mainActivity: MainActivity, navController: NavHostController) {
    private val mainActivity = mainActivity
    private val navController = navController

    @Composable
    fun AnimatedContentScope.Content(it: NavBackStackEntry) {
        // The value stays a string, and a missing bundle or key becomes "null" through toString(),
        // not a number or null.
        val tabIndex = it.arguments?.getString("TabIndex").toString()
        utils.setReadingplanScreenHandler(Screen.mylib.route)
        utils.setScreenBackCondition("libScreen")
        myLibrary(mainActivity, navController, tabIndex)
    }
}
