/*
 * Singleton callback sending AutoIntertialLoaderstate.CLOSE to timerViewModel;
 * resetChooseAudioSheetAndCheckAds uses it as the close half.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.navigation.timerViewModel

internal object ChooseAudioCloseAutoIntertial : () -> Unit {
    override fun invoke() {
        timerViewModel?.popupState(AutoIntertialLoaderstate.CLOSE)
    }
}
