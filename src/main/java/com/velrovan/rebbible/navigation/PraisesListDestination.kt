/*
 * Renders the ParisesList screen as a navigation destination, forwarding the MainActivity and
 * NavHostController supplied when this wrapper was constructed. It takes no route arguments.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.praises.ParisesList

internal class PraisesListDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        ParisesList(mainActivity,navController)
    }
}
