/*
 * Renders NotificationHistory as a navigation destination, passing it the activity and
 * NavHostController given at construction. The invoke signature matches the content lambda that
 * Navigation Compose's composable() takes.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.NotificationHistory

internal class NotificationHistoryDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        NotificationHistory(mainActivity,navController)
    }
}
