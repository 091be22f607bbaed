/*
 * Draws the favourite wallpapers destination, writing its route and label into the shared utils
 * fields and passing the entry's index argument, as a string, to wallpaperfavourite.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.view.wallpaper.wallpaperfavourite

internal class WallpaperFavComposable(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
){
    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
        p3: Composer?,
        p4: Int
    ) {
        utils.readingplanScreenHandler = Screen.wallapaperfav.route
        utils.screenBackCondition = "wallapaperfavScreen"
        // arguments!! throws if the entry has no arguments bundle. A missing index key reaches
        // wallpaperfavourite as the text "null".
        wallpaperfavourite(navController, mainActivity,p2.arguments!!.getString("index").toString())
    }
}
