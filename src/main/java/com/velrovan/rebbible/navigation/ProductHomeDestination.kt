/*
 * Renders ProductHome as a navigation destination. It forwards the stored NavHostController and
 * uses no route arguments from the back-stack entry.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.view.bibleProduct.ProductHome

internal class ProductHomeDestination(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {

        ProductHome(navController)

    }

}
