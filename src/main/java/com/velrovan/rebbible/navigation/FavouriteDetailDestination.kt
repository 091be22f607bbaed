/*
 * Renders the FavouriteDetail screen as a navigation destination, passing it only the
 * NavHostController this wrapper was built with, so that screen can navigate onward.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.view.bibleProduct.FavouriteDetail

internal class FavouriteDetailDestination(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        FavouriteDetail(navController)
    }
}
