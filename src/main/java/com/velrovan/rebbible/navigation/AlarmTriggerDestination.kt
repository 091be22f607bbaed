/*
 * Wraps the alarm-trigger screen as a navigation destination, forwarding the activity and
 * navigation controller given at construction to alarmTriggerScreen.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.AlarmScreens.alarmTriggerScreen

/**
 * Both constructor values are held for the destination's lifetime and reused on every
 * recomposition. None of the invoke parameters reach the screen.
 */
internal class AlarmTriggerDestination(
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
        alarmTriggerScreen(mainActivity, navController)
    }
}
