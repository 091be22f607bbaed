/*
 * Renders Praises_homeScreen as a navigation destination. It hands over the activity and
 * NavHostController captured in the constructor, and reads no route arguments from the back-stack
 * entry.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.praises.Praises_homeScreen

internal class PraisesHomeDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        Praises_homeScreen(mainActivity,navController)
    }
}
