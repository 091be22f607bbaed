/*
 * Sends OPEN to timerViewModel.popupState, and skips the call while timerViewModel is null.
 */
package com.velrovan.rebbible.view

import com.velrovan.rebbible.navigation.timerViewModel
import com.velrovan.rebbible.view.home.AutoIntertialLoaderstate

object VerseDecorationOpenPopup : () -> Unit {
    override fun invoke() {
        timerViewModel?.popupState(AutoIntertialLoaderstate.OPEN)
    }
}
