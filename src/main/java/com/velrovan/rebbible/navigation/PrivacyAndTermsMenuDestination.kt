/*
 * Wraps the settings privacy-and-terms menu as a navigation destination that calls
 * settingMenuprivacyandterms with the activity and navigation controller.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.settingMenuprivacyandterms

internal class PrivacyAndTermsMenuDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // No utils fields are written first, so they still hold what the previous destination
        // stored.
        settingMenuprivacyandterms(mainActivity, navController)
    }
}
