package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.navigation.timerViewModel

/**
 * `(Boolean) -> Unit` for bottom sheet state changes. Branches on the
 * event value and dispatches to `modelBottomSheetStateChange(OPEN|CLOSE)`;
 * on open it also holds the ads while the popup is shown. Captures [homeViewmodel].
 */
@Suppress("FunctionName")
fun BottomSheetStateAction(homeViewmodel: homeViewmodel): (Boolean) -> Unit {
    return object : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {
            // True opens the sheet and holds ads. False only sends CLOSE, so this handler releases
            // no ad hold.
            if (p1) {
                homeViewmodel.modelBottomSheetStateChange(PopUpOpenCloseEvent.OPEN)
                timerViewModel?.holdAdsPopupisOpen()
            } else if (!p1) {
                homeViewmodel.modelBottomSheetStateChange(PopUpOpenCloseEvent.CLOSE)
            }
        }
    }
}
