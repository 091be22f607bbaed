/*
 * A () -> Unit that pops the top destination off the controller's back stack.
 */
package com.velrovan.rebbible.view

import androidx.navigation.NavHostController

class PopBackStackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
