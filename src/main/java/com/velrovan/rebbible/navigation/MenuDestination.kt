/*
 * Composable destination for the menu route that writes three shared utils fields, including
 * Screen.menu.route as the reading plan handler, and then draws menuscreen.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.menuscreen
import com.velrovan.rebbible.view.utils

class MenuDestination(private val navController: NavHostController, private val mainActivity: MainActivity) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // These writes sit in the composable body, so they run again on every recomposition, not
        // just on entry.
        utils.readingplanScreenHandler = Screen.menu.route
        utils.screenBackCondition = "MenuScreen"
        utils.screenBackHandler = "Menu"
        menuscreen(navController, mainActivity)
    }
}
