/*
 * Hides the choose-audio sheet, then has timerViewModel re-check its ad condition using the
 * matching callbacks.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.navigation.timerViewModel

internal fun resetChooseAudioSheetAndCheckAds() {
    // The sheet flag is cleared before the check, so the check runs with the sheet closed.
    chooseaudiotexttospeechsheet.value = false
    timerViewModel?.manualCheckConditionForAutoIntertial(ChooseAudioOpenAutoIntertial,ChooseAudioCloseAutoIntertial)
}
