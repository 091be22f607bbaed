/*
 * Renders ProductFavourite as a navigation destination. It hands the screen only the
 * NavHostController captured at construction, so it can navigate.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.view.bibleProduct.ProductFavourite

internal class ProductFavouriteDestination(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        ProductFavourite(navController)
    }
}
