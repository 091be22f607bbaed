/*
 * Draws the image category screen: it hands its route to setFindPrevious_Screen and to the utils
 * handler, sets the back tag, then reads the category id and name from the back-stack arguments
 * and renders images.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.image.images
import com.velrovan.rebbible.view.image.setFindPrevious_Screen
import com.velrovan.rebbible.view.utils

internal class ImageShowScreenContent(mainActivity: MainActivity, navController: NavHostController) {
    private val mainActivity = mainActivity
    private val navController = navController

    @Composable
    fun AnimatedContentScope.Content(it: NavBackStackEntry) {
        setFindPrevious_Screen(Screen.imageshow.route)
        utils.setReadingplanScreenHandler(Screen.imageshow.route)
        utils.setScreenBackCondition("ImageScreen")

        // If the bundle or key is missing, toString() on null gives the literal text "null", so
        // images receives "null" instead of a null value.
        val imagecategoryid = it.arguments?.getString("imagecategoryid").toString()
        val imagecategoryname = it.arguments?.getString("imagecategoryname").toString()
        images(mainActivity, navController, imagecategoryid, imagecategoryname)
    }
}
