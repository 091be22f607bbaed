/*
 * Composes the home screen inside a box. HomeBoxContent fills a BoxWithConstraints. When
 * utils.APPTHEME is 8, a VerseDecorationView is added for the verse chosen by utils.booknum,
 * chapernum and verseIndex. The class holds view models, list and pager states and shared
 * MutableState values, and passes them unchanged to those two composables and to the small
 * callback objects it builds for the decoration view. Because it implements a composable function
 * of BoxScope, an instance can be given directly as a box's content lambda.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.navigation.NavHostController

import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.VerseDecorationView
import com.velrovan.rebbible.view.loginscreen.LoginApis
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.mark_viewModel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel
import com.velrovan.rebbible.viewModel.verse_viewModel

import kotlinx.coroutines.CoroutineScope

/**
 * Constructor arguments are only forwarded to child composables and callback objects, and none of
 * them is changed here.
 */
internal class HomeUiBoxContent(
    private val mainActivity: MainActivity,
    private val vercolorChanger1: verseColorSaver_viewModel,
    private val verModel: verse_viewModel,
    private val BookNameFromBookNum: String,
    private val scope: CoroutineScope,
    private val loginApisObj: LoginApis,
    private val homeViewmodelObj: homeViewmodel,
    private val BookmarkObj: Bookmark_viewModel,
    private val themefiveLazyRowstate: LazyListState,
    private val navController: NavHostController,
    private val pagerState: PagerState,
    private val oldtestmentbooklazycolumn: LazyListState,
    private val newtestmentbooklazycolumn: LazyListState,
    private val isDarkDelegate: MutableState<Boolean>,
    private val markasreadcolor: MutableState<Color>,
    private val fonterFamily: MutableState<FontFamily>,
    private val pagerStateforlazycolumn: LazyListState,
    private val countpopupScrollstate: LazyListState,
    private val toolbarOffsetHeightPx: MutableState<Int>,
    private val textBlinker: MutableState<Color>,
    private val ThemeSevenHomeScreen: @Composable () -> Unit,
    private val versevalueDelegate: State<VerseScreenUiUpdate>,
    private val marker: mark_viewModel,
    private val noteViewmodelObject: Note_viewModel,
    private val verseReportView: @Composable () -> Unit,
) : @Composable (BoxScope) -> Unit {
    @Composable override fun invoke(boxScope: BoxScope) {
        // with(boxScope) makes the caller's BoxScope the receiver, so box-scoped modifiers can be
        // used by the code inside.
        with(boxScope) {
        // HomeBoxContent is always emitted first, so the decoration view, emitted later in the
        // same box, is drawn above it when shown.
        BoxWithConstraints(
            content = HomeBoxContent(
                themefiveLazyRowstate, homeViewmodelObj, mainActivity, navController, pagerState,
                scope, oldtestmentbooklazycolumn, newtestmentbooklazycolumn, isDarkDelegate,
                markasreadcolor, verModel, fonterFamily, pagerStateforlazycolumn,
                countpopupScrollstate, toolbarOffsetHeightPx, BookNameFromBookNum,
                textBlinker, ThemeSevenHomeScreen, versevalueDelegate, marker,
            )
        )

        // The theme check runs on each recomposition, and any theme other than 8 leaves only the
        // main content.
        if (utils.APPTHEME == 8) {
            // The verse text is looked up with the same book, chapter and index passed to the
            // view, and a null lookup becomes an empty string. The callback objects are built anew
            // on each recomposition and wrap the home view model, navigation, login, bookmark and
            // note objects. verseReportView is passed through a wrapper.
            VerseDecorationView(
                booknum = utils.booknum.value,
                chapernum = chapernum.value,
                verseIndex = verseIndex.value,
                mainActivity = mainActivity,
                vercolorChanger1 = vercolorChanger1,
                verse = verModel.getverse(utils.booknum.value, chapernum.value, verseIndex.value)
                    ?: "", BookNameFromBookNum,
                onClickDecorationMenu = HomeUiVerseClickHandler(
                    homeViewmodelObj = homeViewmodelObj, navController = navController,
                    mainActivity = mainActivity, BookNameFromBookNum = BookNameFromBookNum,
                    loginApisObj = loginApisObj, BookmarkObj = BookmarkObj,
                    noteViewmodelObject = noteViewmodelObject,
                ),

                PopUp_state = popUp_state, theme = theme.value, scope = scope, LoginApis_Obj = loginApisObj,
                showSnacBarShow = HomeUiVersePopupClose(homeViewmodelObj, mainActivity),
                BottomMenuScreenLoad = HomeUiVersePopupSelect(homeViewmodelObj),
                _listofbottompopup = homeViewmodelObj.listofbottompopup, BookmarkObj = BookmarkObj,
                homeViewmodelObj = homeViewmodelObj,
                verseReportComponet = HomeUiVerseReportLambda(verseReportView),
            )
        }
        }
    }
}
