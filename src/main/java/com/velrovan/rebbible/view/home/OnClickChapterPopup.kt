/*
 * Hides the book list popup, then has the timer view model check the auto-interstitial conditions.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.navigation.timerViewModel

fun onClickChapterPopup() {
    bookListPopup.targetState = false
    timerViewModel?.manualCheckConditionForAutoIntertial(
        OpenAutoInterstitial,
        CloseAutoInterstitial
    )
}
