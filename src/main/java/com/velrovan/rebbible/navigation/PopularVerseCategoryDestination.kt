/*
 * Renders popularverse_category as a navigation destination. It forwards the MainActivity and
 * NavHostController held since construction, and takes nothing from the back-stack entry, so this
 * route needs no arguments.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.Popularverse.popularverse_category

internal class PopularVerseCategoryDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        popularverse_category(mainActivity,navController)
    }
}
