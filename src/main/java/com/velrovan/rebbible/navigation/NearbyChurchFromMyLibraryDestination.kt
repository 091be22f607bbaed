/*
 * Wraps the church description reached from "my library" as a destination, forwarding the stored
 * activity and nav controller to nearbychurchDescriptionFromMyLib.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.nearbychurch.nearbychurchDescriptionFromMyLib

internal class NearbyChurchFromMyLibraryDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
) {
    /**
     * Reads no arguments from the back stack entry.
     */
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, from: NavBackStackEntry) {
        nearbychurchDescriptionFromMyLib(mainActivity,navController)
    }
}
