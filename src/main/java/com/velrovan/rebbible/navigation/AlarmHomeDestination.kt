/*
 * Wraps the alarm home screen as a navigation destination. Each composition calls alarmHomeScreen
 * with the stored activity and controller.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.AlarmScreens.alarmHomeScreen

internal class AlarmHomeDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // No shared utils state is touched here, so the screen runs with whatever route values the
        // previous destination recorded.
        alarmHomeScreen(mainActivity, navController)
    }
}
