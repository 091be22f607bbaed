/*
 * Exposes the AppActivity screen as a navigation destination: it keeps the activity and nav
 * controller given at construction and hands both to AppActivity when invoked.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.AppActivity.AppActivity

internal class AppActivityDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
) {
    /**
     * The signature matches the content lambda of Compose Navigation's composable(); the back
     * stack entry carries no data here.
     */
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, from: NavBackStackEntry) {
        AppActivity(mainActivity,navController)    }
}
