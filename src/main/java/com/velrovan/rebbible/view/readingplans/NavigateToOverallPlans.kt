/*
 * A click handler that sets overallplansscreenlazylistState_reinitialize to 0 before navigating
 * the held controller to the overall reading-plans route.
 */
package com.velrovan.rebbible.view.readingplans

import androidx.navigation.NavHostController
import com.velrovan.rebbible.navigation.Screen

class NavigateToOverallPlans (private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        overallplansscreenlazylistState_reinitialize = 0
        navController.navigate(Screen.overAllreadingPlans.route)
    }

}
