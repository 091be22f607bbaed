/*
 * No-argument callback that calls navigateBack with the held NavHostController.
 */
package com.velrovan.rebbible.view

import androidx.navigation.NavHostController
import com.velrovan.rebbible.navigation.navigateBack

class ThemeFiveSearchNavigateBack(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navigateBack(navController)
    }
}
