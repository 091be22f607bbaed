/*
 * Draws the subscription screen: it reports the subscription route and a back tag to utils, then
 * renders subscription with only the activity, using no nav controller and no argument.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.subscription.subscription
import com.velrovan.rebbible.view.utils

internal class SubscriptionScreenContent(mainActivity: MainActivity) {
    private val mainActivity = mainActivity

    @Composable
    fun AnimatedContentScope.Content(it: NavBackStackEntry) {
        utils.setReadingplanScreenHandler(Screen.subscription.route)
        utils.setScreenBackCondition("subscription")
        subscription(mainActivity)
    }
}
