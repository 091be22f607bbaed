/*
 * A no-argument callback that navigates navController to the subscription screen's route when
 * invoked.
 */
package com.velrovan.rebbible.view

import androidx.navigation.NavHostController
import com.velrovan.rebbible.navigation.Screen

private class NavigateToSubscription(navController: NavHostController) : () -> Unit {
    val navController = navController
    override fun invoke() {
        navController.navigate(Screen.subscription.route)
    }
}
