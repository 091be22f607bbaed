/*
 * Wraps a NavHostController as a plain () -> Unit that navigates to the subscription route on
 * every call.
 */
package com.velrovan.rebbible.view

import androidx.navigation.NavHostController
import com.velrovan.rebbible.navigation.Screen

class NavigateToSubscription(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screen.subscription.route)
    }
}
