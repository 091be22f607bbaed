/*
 * Callback that hands the stored NavHostController to navigateBack each time it is invoked.
 */
package com.velrovan.rebbible.view

import androidx.navigation.NavHostController

import com.velrovan.rebbible.navigation.navigateBack

class NavigateBackAction(private val navHostController: NavHostController) : () -> Unit {
    override fun invoke() {
        navigateBack(navHostController)
    }
}
