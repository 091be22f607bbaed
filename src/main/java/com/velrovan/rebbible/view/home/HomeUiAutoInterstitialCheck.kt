/*
 * Runs the timer view model's manual auto interstitial condition check, only while popUp_state
 * holds 0.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.navigation.timerViewModel

internal object HomeUiAutoInterstitialCheck : () -> Unit {
    override fun invoke() {
        if (popUp_state.value == 0) {
            // Nothing happens when timerViewModel is null.
            timerViewModel?.manualCheckConditionForAutoIntertial(
                HomeUiOpenAutoInterstitial, HomeUiCloseAutoInterstitial
            )
        }
    }
}
