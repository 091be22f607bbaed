/*
 * Passes AutoIntertialLoaderstate.CLOSE to timerViewModel's popupState, skipped when
 * timerViewModel is null.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.navigation.timerViewModel

internal object HomeUiCloseAutoInterstitial : () -> Unit {
    override fun invoke() { timerViewModel?.popupState(AutoIntertialLoaderstate.CLOSE) }
}
