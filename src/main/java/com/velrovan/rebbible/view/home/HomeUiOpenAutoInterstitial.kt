/*
 * Passes AutoIntertialLoaderstate.OPEN to timerViewModel's popupState, skipped when timerViewModel
 * is null.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.navigation.timerViewModel

internal object HomeUiOpenAutoInterstitial : () -> Unit {
    override fun invoke() { timerViewModel?.popupState(AutoIntertialLoaderstate.OPEN) }
}
