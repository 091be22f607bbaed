/*
 * Shows the favourite quotes screen as a destination: it sets two utils handlers, then passes the
 * index route argument to favouritequotes.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.image.favouritequotes
import com.velrovan.rebbible.view.utils

/**
 * The constructor takes navController before mainActivity, which is the reverse of the other
 * destination wrappers.
 */
internal class FavouriteQuotesDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity,
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, from: NavBackStackEntry) {
        // Both handlers are set before favouritequotes is drawn.
        utils.setReadingplanScreenHandler(Screen.fav.route)
        utils.setScreenBackCondition("FavScreen")
        // The !! throws if the entry has no arguments bundle; if only index is missing, the text
        // "null" is passed.
        favouritequotes(navController,mainActivity,from.arguments!!.getString("index").toString())    }
}
