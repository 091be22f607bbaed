/*
 * Singleton callback reporting AutoIntertialLoaderstate.OPEN to timerViewModel.popupState when it
 * is non-null.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.navigation.timerViewModel

internal object OpenAutoIntertialPopup : () -> Unit {
    override fun invoke() {
        timerViewModel?.popupState(AutoIntertialLoaderstate.OPEN)
    }
}
