/*
 * Singleton callback passing AutoIntertialLoaderstate.OPEN to timerViewModel.popupState;
 * resetBookListPopupAndCheckAds supplies it as the open half.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.navigation.timerViewModel

internal object BookListOpenAutoIntertial : () -> Unit {
    override fun invoke() {
        timerViewModel?.popupState(AutoIntertialLoaderstate.OPEN)
    }
}
