/*
 * Same steps as the close action, but sets the snackbar state to OPEN before applying
 * LogouScreenChanges.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.MainActivity

class LogoutOpenAction(
    private val homeViewmodelObj: homeViewmodel,
    private val mainActivity: MainActivity
) : () -> Unit {
    override fun invoke() {
        homeViewmodelObj.snacBarStateHandle(PopUpOpenCloseEvent.OPEN)
        LogouScreenChanges(mainActivity)
    }
}
