/*
 * Singleton no-argument callback that passes AutoIntertialLoaderstate.CLOSE to
 * timerViewModel.popupState, and does nothing while timerViewModel is null.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.navigation.timerViewModel

internal object BookListCloseAutoIntertial : () -> Unit {
    override fun invoke() {
        timerViewModel?.popupState(AutoIntertialLoaderstate.CLOSE)
    }
}
