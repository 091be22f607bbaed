/*
 * Sets the shared timer view model's popup state to OPEN, and does nothing when that model is
 * null.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.navigation.timerViewModel

object OpenAutoInterstitial : () -> Unit {
    override fun invoke() {
        timerViewModel?.popupState(AutoIntertialLoaderstate.OPEN)
    }
}
