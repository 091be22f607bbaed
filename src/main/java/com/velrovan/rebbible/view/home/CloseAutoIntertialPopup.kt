/*
 * Singleton no-argument callback reporting AutoIntertialLoaderstate.CLOSE to
 * timerViewModel.popupState, skipped when timerViewModel is null.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.navigation.timerViewModel

internal object CloseAutoIntertialPopup : () -> Unit {
    override fun invoke() {
        timerViewModel?.popupState(AutoIntertialLoaderstate.CLOSE)
    }
}
