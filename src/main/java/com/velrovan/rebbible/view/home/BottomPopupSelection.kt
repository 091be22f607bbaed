/*
 * Holds every argument homeViewmodel's BottomPopupViewActions needs, so a caller with only an Int
 * action code can trigger the popup handling.
 */
package com.velrovan.rebbible.view.home

import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.loginscreen.LoginApis
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel

class BottomPopupSelection(
    private val homeViewmodelObj: homeViewmodel,
    private val navController: NavHostController,
    private val mainActivity: MainActivity,
    private val bookNameFromBookNum: String,
    private val loginApisObj: LoginApis,
    private val bookmarkObj: Bookmark_viewModel,
    private val noteViewmodelObject: Note_viewModel,
) : (Int) -> Unit {
    /**
     * Each action code is passed on unchanged with the same six captured objects, so one instance
     * can serve every popup option.
     */
    override fun invoke(actions: Int) {
        homeViewmodelObj.BottomPopupViewActions(actions,navController,mainActivity,bookNameFromBookNum,loginApisObj,bookmarkObj,noteViewmodelObject)
    }
}
