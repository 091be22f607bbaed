/*
 * Draws one miracle prayer in detail, writing its route and label into the shared utils fields and
 * passing the entry's index argument to MiraclePrayersDetailed.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.MiraclePrayersDetailed
import com.velrovan.rebbible.view.utils

internal class MiraclePrayerDescriptionComposable(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
){
    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
        p3: Composer?,
        p4: Int
    ) {
        utils.readingplanScreenHandler = Screen.description.route
        utils.screenBackCondition = "miracleprayerdescription"
        // With ?. a missing arguments bundle or index key does not throw, and toString() turns the
        // null into the text "null".
        MiraclePrayersDetailed(mainActivity, navController, p2.arguments?.getString("index").toString())
    }
}
