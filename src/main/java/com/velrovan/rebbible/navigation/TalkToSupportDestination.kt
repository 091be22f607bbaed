/*
 * Shows the support screen as a navigation destination. It reads a screentype string argument from
 * the back-stack entry and passes it, with the activity and controller, to talktosupport.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.talktosupport

internal class TalkToSupportDestination(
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
        val bundle = it.arguments
        // a missing argument becomes the string "null"
        val value = bundle?.getString("screentype").toString()

        talktosupport(mainActivity, navController, value)
    }
}
