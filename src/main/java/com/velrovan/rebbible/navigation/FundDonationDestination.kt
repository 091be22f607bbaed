/*
 * Wraps the donation screen as a destination, forwarding the stored activity and nav controller to
 * fundDonation whenever it is invoked.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.fundDonation

internal class FundDonationDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
) {
    /**
     * Reads nothing from the back stack entry.
     */
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, from: NavBackStackEntry) {
        fundDonation(mainActivity,navController)    }
}
