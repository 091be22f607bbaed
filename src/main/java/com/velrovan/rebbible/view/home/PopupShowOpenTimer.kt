package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.navigation.timerViewModel

/** Marks the popup as open on the shared timer view model, if present. */
private object PopupShowOpenTimer : () -> Unit {
    override fun invoke() {
        // Every call sends OPEN again. Nothing here checks whether the popup is already open.
        timerViewModel?.popupState(AutoIntertialLoaderstate.OPEN)
    }
}
