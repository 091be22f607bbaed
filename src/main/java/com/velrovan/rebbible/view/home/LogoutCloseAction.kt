/*
 * Sets the snackbar state to CLOSE through homeViewmodel, then applies LogouScreenChanges to the
 * activity.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.MainActivity

class LogoutCloseAction(
    private val homeViewmodelObj: homeViewmodel,
    private val mainActivity: MainActivity
) : () -> Unit {
    override fun invoke() {
        homeViewmodelObj.snacBarStateHandle(PopUpOpenCloseEvent.CLOSE)
        LogouScreenChanges(mainActivity)
    }
}
