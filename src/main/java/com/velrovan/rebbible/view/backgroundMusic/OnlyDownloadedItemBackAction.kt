/*
 * A plain function object that goes back through navigateBack on navController.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.navigation.NavHostController

import com.velrovan.rebbible.navigation.navigateBack

class OnlyDownloadedItemBackAction(private val navController: NavHostController): () -> Unit {
    override fun invoke() {
        navigateBack(navController)
    }
}
