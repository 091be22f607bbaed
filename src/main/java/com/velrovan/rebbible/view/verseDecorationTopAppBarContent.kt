/*
 * A composable wrapper that forwards every parameter unchanged to VerseDecorationViewTopAppBar
 * under the same names. It adds no state or logic of its own.
 */
package com.velrovan.rebbible.view

import androidx.compose.runtime.Composable
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.home.homeViewmodel
import com.velrovan.rebbible.view.loginscreen.LoginApis
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel
import kotlinx.coroutines.CoroutineScope

@Composable
fun verseDecorationTopAppBarContent(
    booknum:Int,
    chapernum:Int,
    verseIndex : Int ,
    activity: MainActivity,
    vercolorChanger1 : verseColorSaver_viewModel,
    scope : CoroutineScope,
    loginApis : LoginApis,
    showSnacBarShow: () -> Unit,
    homeViewmodelObj : homeViewmodel
){
    // Nothing is remembered here, so recomposing with a new booknum, chapernum or verseIndex
    // simply passes the new values straight through.
    VerseDecorationViewTopAppBar(
        booknum = booknum,
        chapernum = chapernum,
        verseIndex =verseIndex ,
        activity = activity,
        vercolorChanger1 =vercolorChanger1 ,
        scope = scope,
        loginApis =loginApis ,
        showSnacBarShow = showSnacBarShow,
        homeViewmodelObj = homeViewmodelObj
    )
}
