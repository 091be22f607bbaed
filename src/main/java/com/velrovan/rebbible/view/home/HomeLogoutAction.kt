/*
 * Builds a logout callback that opens the snackbar through the view model first, then applies
 * LogouScreenChanges to the activity.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.MainActivity

internal fun HomeLogoutAction(
    homeViewmodelObj: homeViewmodel,
    mainActivity: MainActivity
): () -> Unit {
    return {
        homeViewmodelObj.snacBarStateHandle(PopUpOpenCloseEvent.OPEN)
        LogouScreenChanges(mainActivity)
    }
}
