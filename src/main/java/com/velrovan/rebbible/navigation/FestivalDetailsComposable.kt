/*
 * Draws the festival details destination by calling FestivalDetailsScreen with the stored
 * controller and activity. Unlike the other destinations here, it writes no shared utils fields
 * first, so they still hold their earlier values when the screen is called.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.calendarScreen.FestivalDetailsScreen

internal class FestivalDetailsComposable(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
){
    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
        p3: Composer?,
        p4: Int
    ) {
        FestivalDetailsScreen(navController, mainActivity)
    }
}
