package com.velrovan.rebbible.view

import androidx.navigation.NavHostController

import com.velrovan.rebbible.navigation.Screen

import kotlinx.coroutines.delay

/** After a short delay, navigates to the home screen. */
internal suspend fun navigateHomeDelayed(navController: NavHostController) {
    // If the coroutine is cancelled during this wait, the navigation never happens.
    delay(timeMillis = 500)
    // All four argument segments get the literal text shown, spaces included.
    navController.navigate(Screen.home.route + "/null /null /null /null")
}
