/*
 * Opens the snackbar through the view model, then applies LogouScreenChanges to the activity.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.MainActivity

class HomeUi5Logout(private val homeViewmodel:homeViewmodel,private val mainActivity: MainActivity)
    : () -> Unit {
    override fun invoke() {
       homeViewmodel.snacBarStateHandle(PopUpOpenCloseEvent.OPEN)
        LogouScreenChanges(mainActivity)
    }

}
