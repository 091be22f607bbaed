/*
 * Wraps the alarm-edit screen as a navigation destination whose invoke draws alarmEditScreen with
 * the activity and navigation controller it was built with.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.AlarmScreens.alarmEditScreen

internal class AlarmEditDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    /**
     * This invoke sets no utils fields before drawing, so those fields keep whatever the previous
     * destination stored.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        alarmEditScreen(mainActivity, navController)
    }
}
