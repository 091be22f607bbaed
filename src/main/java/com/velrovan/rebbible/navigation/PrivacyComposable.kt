/*
 * Draws the privacy policy destination. It writes the privacy route into the shared utils fields
 * and into findPrevious_Screen, then calls Privacypolicy with the stored controller and activity.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.Privacypolicy
import com.velrovan.rebbible.view.image.findPrevious_Screen
import com.velrovan.rebbible.view.utils

internal class PrivacyComposable(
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
        utils.readingplanScreenHandler = Screen.privacy.route
        utils.screenBackCondition = "privacyScreen"
        // The route also goes into findPrevious_Screen, set before Privacypolicy is drawn on every
        // composition.
        findPrevious_Screen = Screen.privacy.route
        Privacypolicy(navController, mainActivity)
    }
}
