/*
 * Handles a back action by dismissing open overlays one per call before popping the navigation
 * stack.
 */
package com.velrovan.rebbible.view.Popularverse

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.velrovan.rebbible.view.customShare

// Closes the popup first, then the custom share sheet, otherwise navigates back
class PopularverseBackAction(
    private val navController: NavHostController,
    private val popupDelegate: MutableState<Boolean>
) : () -> Unit {
    /**
     * Each call handles one level only, so a second call is needed to close the share sheet after
     * the popup.
     */
    override fun invoke() {
        if (popupDelegate.value) {
            popupDelegate.value = false
        } else if (customShare.currentState as Boolean) {
            customShare.targetState = false
        } else {
            navController.popBackStack()
        }
    }
}
