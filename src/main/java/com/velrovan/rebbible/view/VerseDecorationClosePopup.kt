/*
 * Sends CLOSE to timerViewModel.popupState, and skips the call while timerViewModel is null.
 */
package com.velrovan.rebbible.view

import com.velrovan.rebbible.navigation.timerViewModel
import com.velrovan.rebbible.view.home.AutoIntertialLoaderstate

object VerseDecorationClosePopup : () -> Unit {
    override fun invoke() {
        timerViewModel?.popupState(AutoIntertialLoaderstate.CLOSE)
    }
}
