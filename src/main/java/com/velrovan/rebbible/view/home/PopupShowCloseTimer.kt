package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.navigation.timerViewModel

/** Marks the popup as closed on the shared timer view model, if present. */
private object PopupShowCloseTimer : () -> Unit {
    override fun invoke() {
        // Every call sends CLOSE again. Nothing here checks whether the popup is already closed.
        timerViewModel?.popupState(AutoIntertialLoaderstate.CLOSE)
    }
}
