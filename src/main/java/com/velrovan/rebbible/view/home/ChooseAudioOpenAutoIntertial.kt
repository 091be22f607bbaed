/*
 * Singleton callback sending AutoIntertialLoaderstate.OPEN to timerViewModel;
 * resetChooseAudioSheetAndCheckAds uses it as the open half.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.navigation.timerViewModel

internal object ChooseAudioOpenAutoIntertial : () -> Unit {
    override fun invoke() {
        timerViewModel?.popupState(AutoIntertialLoaderstate.OPEN)
    }
}
