/*
 * Builds the click callback that sends navigation to the settings screen route.
 */
package com.velrovan.rebbible.view.home

import androidx.navigation.NavHostController

import com.velrovan.rebbible.navigation.Screen

/**
 * Click handler: `navController.navigate(Screen.newSettingScreen.route)`.
 * Captures the [NavHostController] at build time.
 */
@Suppress("FunctionName")
fun OpenSettingsAction(navController: NavHostController): () -> Unit {
    // A new object is built on each call, and it keeps only the captured controller.
    return object : () -> Unit {
        override fun invoke() {
            navController.navigate(Screen.newSettingScreen.route)
        }
    }
}
