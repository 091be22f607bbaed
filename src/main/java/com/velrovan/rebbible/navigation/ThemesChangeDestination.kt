/*
 * Wraps themeschange as a navigation destination. It captures the activity and controller when
 * constructed and forwards them each time it is invoked, without taking any data from the route.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.themeschange

internal class ThemesChangeDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {

    /**
     * Invoking the instance composes themeschange with the two captured objects and nothing else.
     */
    @Composable
    operator fun invoke(
        `$this$composable`: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        themeschange(mainActivity, navController)
    }
}
