/*
 * Flips popUp_state between 0 and utils.heightforcircleshapeforcolor on each call.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.view.utils

internal object HomeUiTogglePopupState : () -> Unit {
    override fun invoke() {
        if (popUp_state.value == 0) {
            // If that value is 0, the state stays 0.
            popUp_state.value = utils.heightforcircleshapeforcolor
        } else {
            popUp_state.value = 0
        }
    }
}
