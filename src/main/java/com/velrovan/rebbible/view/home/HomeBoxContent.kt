/*
 * Builds the home screen body as a composable lambda that runs inside a BoxWithConstraints, laying
 * out a horizontal two-page row that holds an optional drawer and the main reading screen. A
 * single LazyListState drives the row and is handed to both pages, so either page can scroll the
 * row to show or hide the drawer. The main screen's click and navigation callbacks are made here
 * from the view model, activity and scroll states, then passed down.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.navigation.NavHostController

import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.mark_viewModel
import com.velrovan.rebbible.viewModel.verse_viewModel

import kotlinx.coroutines.CoroutineScope

/**
 * Only captures the arguments. Nothing is composed until the returned lambda is invoked within a
 * BoxWithConstraintsScope, whose maxWidth and maxHeight the second page needs.
 */
internal fun HomeBoxContent(
    themefiveLazyRowstate: LazyListState,
    homeViewmodelObj: homeViewmodel,
    mainActivity: MainActivity,
    navController: NavHostController,
    pagerState: PagerState,
    scope: CoroutineScope,
    oldtestmentbooklazycolumn: LazyListState,
    newtestmentbooklazycolumn: LazyListState,
    isDarkState: MutableState<Boolean>,
    markasreadcolor: MutableState<Color>,
    verModel: verse_viewModel,
    fonterFamily: MutableState<FontFamily>,
    pagerStateforlazycolumn: LazyListState,
    countpopupScrollstate: LazyListState,
    toolbarOffsetHeightPx: MutableState<Int>,
    bookNameFromBookNum: String,
    textBlinker: MutableState<Color>,
    themeSevenHomeScreen: @Composable () -> Unit,
    versevalueState: State<VerseScreenUiUpdate>,
    marker: mark_viewModel,
): @Composable BoxWithConstraintsScope.() -> Unit {
    return {
        // The hex colour is parsed on each composition of this lambda, and parseColor throws on a
        // malformed string, so the literal must stay a valid colour.
        LazyRow(Modifier
            .background(Color(android.graphics.Color.parseColor("#DEDEDE")))
            .fillMaxSize(),
            state = themefiveLazyRowstate
        ) {

            // Page 0 holds the theme-five drawer, page 1 the main reading content.
            items(2) { first ->
                when(first) {
                    0 -> {
                        // Under any other theme this item composes nothing, so the row in effect
                        // holds only the main page.
                        if (utils.APPTHEME == 5) {
                            // A list state owned by this item is handed to the drawer as its own
                            // list state, apart from the two testament book-list states.
                            val state = rememberLazyListState()
                            // The theme action is remembered with the MutableState object as its
                            // key, so it is rebuilt only when a different state object arrives,
                            // not when its Boolean changes. The load and logout actions are
                            // created anew on each recomposition.
                            DrawercontentThemefive(
                                mainActivity,
                                navController,
                                pagerState,
                                themefiveLazyRowstate,
                                state,
                                scope,
                                bookListPopup,
                                oldtestmentbooklazycolumn,
                                newtestmentbooklazycolumn,
                                drawerLoadAction(homeViewmodelObj, mainActivity),
                                homeViewmodelObj.navBarMenuList,
                                homeViewmodelObj.rate_us,
                                remember(isDarkState) { drawerThemeAction(isDarkState) },
                                homeViewmodelObj,
                                drawerLogoutAction(mainActivity, isDarkState)
                            )
                        }
                    }
                    1 -> {
                        // Sized to the full box constraints, so this page spans one whole viewport
                        // in the row. Reading versevalueState.value and isDarkState.value here
                        // ties the recomposition of this page to verse updates and to the
                        // dark-mode flag.
                        MaincontentofDrawerScreen(
                            mainActivity = mainActivity,
                            navController = navController,
                            markasreadcolor = markasreadcolor,
                            verModel = verModel,
                            fonterFamily = fonterFamily,
                            modifier = Modifier.size(
                                maxWidth,
                                maxHeight
                            ),
                            pagerState = pagerState,
                            pagerStateforlazycolumn = pagerStateforlazycolumn,
                            themefiveLazyRowstate = themefiveLazyRowstate,
                            oldtestmentbooklazycolumn = oldtestmentbooklazycolumn,
                            newtestmentbooklazycolumn = newtestmentbooklazycolumn,
                            countpopupScrollstate = countpopupScrollstate,
                            bookListPopup = bookListPopup,
                            toolbarOffsetHeightPx = toolbarOffsetHeightPx,
                            versevalueState.value,
                            ChapterOnClick = bookSelectAction(homeViewmodelObj, mainActivity, verModel, scope, pagerStateforlazycolumn, marker ),
                            bookname = bookNameFromBookNum,
                            openSettingMenu = navigateBackAction(navController),
                            openCommentry = homeRefreshAction(homeViewmodelObj),
                            modelBottomSheetState = homeItemAction(homeViewmodelObj),
                            textBlinker = textBlinker,
                            homeViewmodelObj,
                            ThemeSevenHomeScreen = themeSevenHomeScreen,
                            isDarkState.value
                        )
                    }
                }
            }
        }
    }
}
