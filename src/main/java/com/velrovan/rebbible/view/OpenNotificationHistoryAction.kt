/*
 * Callback that pushes the NotificationHistory route onto the stored NavHostController's back
 * stack.
 */
package com.velrovan.rebbible.view

import androidx.navigation.NavHostController

import com.velrovan.rebbible.navigation.Screen

class OpenNotificationHistoryAction(private val navHostController: NavHostController) : () -> Unit {
    override fun invoke() {
        navHostController.navigate(Screen.NotificationHistory.route)
    }
}
