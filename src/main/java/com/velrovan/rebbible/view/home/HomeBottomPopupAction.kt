/*
 * Turns the home screen objects into one callback for the bottom popup. The Int passed at call
 * time goes as the icon to homeViewmodel.BottomPopupViewActions, together with the navigation,
 * activity, book name, login, bookmark and note objects captured when the callback is built.
 */
package com.velrovan.rebbible.view.home

import androidx.navigation.NavHostController

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.loginscreen.LoginApis
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel

internal fun HomeBottomPopupAction(
    homeViewmodelObj: homeViewmodel,
    navController: NavHostController,
    mainActivity: MainActivity,
    bookNameFromBookNum: String,
    loginApisObj: LoginApis,
    bookmarkObj: Bookmark_viewModel,
    noteViewmodelObject: Note_viewModel
): (Int) -> Unit {

    return { index ->
        homeViewmodelObj.BottomPopupViewActions(
            icon = index,
            navController = navController,
            mainActivity = mainActivity,
            BookNameFromBookNum = bookNameFromBookNum,
            loginApisObj = loginApisObj,
            BookmarkObj = bookmarkObj,
            noteViewmodelObject = noteViewmodelObject
        )
    }
}
