/*
 * Navigates to the route held in utils.versereadscreenvalue, then resets the shared
 * plancompleted_all flag to false.
 */
package com.velrovan.rebbible.view.home

import androidx.navigation.NavHostController

import com.velrovan.rebbible.view.utils

class PopupShowNavigateAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(utils.versereadscreenvalue)
        plancompleted_all.value = false
    }
}
