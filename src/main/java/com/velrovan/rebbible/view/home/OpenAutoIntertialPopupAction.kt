/*
 * Callable object that sets the timer view model's popup state to OPEN when it is non-null.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.navigation.timerViewModel

object OpenAutoIntertialPopupAction: () -> Unit {

    override fun invoke() {
        timerViewModel?.popupState(AutoIntertialLoaderstate.OPEN)
    }
}
