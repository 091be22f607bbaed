package com.velrovan.rebbible.view

import com.velrovan.rebbible.view.home.homeViewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Waits 500 ms on IO, then clears the common popup variable.
 */
internal suspend fun clearCommonPopup(homeViewmodelObj: homeViewmodel) {
    withContext(Dispatchers.IO) {
        awaitPopupDelay()
    }
    // This runs after withContext returns, on the caller's dispatcher rather than IO.
    homeViewmodelObj.commonpopupvariable = ""
}
