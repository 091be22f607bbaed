/*
 * Hides the book list popup, then asks timerViewModel to re-check its ad condition.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.navigation.timerViewModel

internal fun resetBookListPopupAndCheckAds() {
    // The popup is hidden first, so the condition check sees it already closed.
    bookListPopup.targetState = false
    timerViewModel?.manualCheckConditionForAutoIntertial(BookListOpenAutoIntertial,BookListCloseAutoIntertial)
}
