/*
 * Renders ProductDetails as a navigation destination, forwarding only the NavHostController it was
 * built with. It reads no route arguments from the entry.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.view.bibleProduct.ProductDetails

internal class ProductDetailsDestination(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        ProductDetails(navController)
    }
}
