/*
 * Draws the terms and conditions destination, writing its route into findPrevious_Screen and into
 * the shared utils fields before calling TermsandCondition with the stored controller and
 * activity.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.TermsandCondition
import com.velrovan.rebbible.view.image.findPrevious_Screen
import com.velrovan.rebbible.view.utils

internal class TermsAndConditionComposable(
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
        // Unlike the privacy destination, findPrevious_Screen is written first here. All three
        // writes still finish before TermsandCondition runs.
        findPrevious_Screen = Screen.termsandCondition.route
        utils.readingplanScreenHandler = Screen.termsandCondition.route
        utils.screenBackCondition = "termsandConditionScreen"
        TermsandCondition(navController, mainActivity)
    }
}
