/*
 * Turns the reader's view models, activity and UI state into ready-made callbacks, lazy-list
 * builders and small composables for the second layout. Each one matches a lambda that the built
 * reader in HomeUI writes inline in the same place. Most functions only forward their arguments.
 * Colours arrive as ARGB Long values and sizes as Long values, and both are converted to Color and
 * sp before forwarding. Each returned lambda captures the objects it was built with, so it always
 * acts on that view model and activity.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velrovan.rebbible.Entity.roomEntity.Book
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.loginscreen.LoginApis
import com.velrovan.rebbible.viewModel.BibleSecondViewModel
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.mark_viewModel
import com.velrovan.rebbible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel
import com.velrovan.rebbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope

// The pieces the reader's second layout (HomeBoxContent, HomeUiBoxContent, HomePagerContent, HomeUi5Card,
// HomeUiBookRows) calls; each does what the built reader (HomeUI.kt) passes in the same place.

// The theme-five drawer: its menu load, colours and night-mode switch (as themefiveDrawerRow passes them).
fun drawerLoadAction(homeViewmodelObj: homeViewmodel, mainActivity: MainActivity) = LoadNavBarMenuAction(homeViewmodelObj, mainActivity)
/**
 * Passes the shared dark-mode state straight to DarkModeColorPicker, and the result becomes the
 * drawer's theme action.
 */
fun drawerThemeAction(isDarkState: MutableState<Boolean>) = DarkModeColorPicker(isDarkState)
/**
 * Takes the same isDarkState as drawerThemeAction, so both drawer actions read and change one
 * night-mode value.
 */
fun drawerLogoutAction(mainActivity: MainActivity, isDarkState: MutableState<Boolean>) = DarkModeToggleAction(mainActivity, isDarkState)

// The reader bar's chapter tap, settings, commentary and module sheet.
fun bookSelectAction(homeViewmodelObj: homeViewmodel, mainActivity: MainActivity, verModel: verse_viewModel, scope: CoroutineScope,
                     pagerStateforlazycolumn: LazyListState, marker: mark_viewModel): (Int) -> Unit =
    { homeViewmodelObj.onClickChapter(it, mainActivity, verModel, scope, pagerStateforlazycolumn, marker) }
/**
 * Each call navigates forward to Screen.newSettingScreen, the same target that the built reader's
 * settings tap uses.
 */
fun navigateBackAction(navController: NavHostController): () -> Unit = { navController.navigate(com.velrovan.rebbible.navigation.Screen.newSettingScreen.route) }
/**
 * Opens the commentary popup with the OPEN event; it is closed elsewhere with CLOSE, as the back
 * handler in HomeUI does.
 */
fun homeRefreshAction(homeViewmodelObj: homeViewmodel): () -> Unit = { homeViewmodelObj.CommentryPopupEventHandle(PopUpOpenCloseEvent.OPEN) }
/**
 * True opens the module bottom sheet and false closes it, so a toggle can pass its new checked
 * value straight in.
 */
fun homeItemAction(homeViewmodelObj: homeViewmodel): (Boolean) -> Unit =
    { homeViewmodelObj.modelBottomSheetStateChange(if (it) PopUpOpenCloseEvent.OPEN else PopUpOpenCloseEvent.CLOSE) }

// The book lists of the testament pager (HomeUiBlockA and B, as the book sheet draws them), colours as ARGB.
internal fun HomeOldTestamentLazyContent(mainActivity: MainActivity, scope: CoroutineScope, pagerStateForLazyColumn: LazyListState, verseViewModel: verse_viewModel,
    markViewModel: mark_viewModel, backgroundColorObject: String, modeColor: Long, bookFontSize: Long, biLanBookName: BibleSecondViewModel,
    homeViewModel: homeViewmodel, themeColor: Long, isDark: MutableState<Boolean>): LazyListScope.() -> Unit =
    HomeUiBlockA(mainActivity, scope, pagerStateForLazyColumn, verseViewModel, markViewModel, backgroundColorObject, Color(modeColor), bookFontSize.toInt().sp,
        biLanBookName, homeViewModel, Color(themeColor), isDark)
/**
 * Mirrors the old-testament builder but forwards to HomeUiBlockB. For example, a modeColor of
 * 0xFF000000 becomes opaque black, and a bookFontSize of 18 becomes 18.sp; a Long size beyond Int
 * range wraps in toInt.
 */
internal fun HomeNewTestamentLazyContent(mainActivity: MainActivity, scope: CoroutineScope, pagerStateForLazyColumn: LazyListState, verseViewModel: verse_viewModel,
    markViewModel: mark_viewModel, backgroundColorObject: String, modeColor: Long, bookFontSize: Long, biLanBookName: BibleSecondViewModel,
    homeViewModel: homeViewmodel, themeColor: Long, isDark: MutableState<Boolean>): LazyListScope.() -> Unit =
    HomeUiBlockB(mainActivity, scope, pagerStateForLazyColumn, verseViewModel, markViewModel, backgroundColorObject, Color(modeColor), bookFontSize.toInt().sp,
        biLanBookName, homeViewModel, Color(themeColor), isDark)

// One row of the book list (BookItemContent draws it).
internal fun HomeUiItemContent(items: List<Book>, mainActivity: MainActivity, scope: CoroutineScope, pagerStateforlazycolumn: LazyListState, verModel: verse_viewModel,
    marker: mark_viewModel, backgroundColorObject: String, modeColor: Color, bookfontsize: Long, biLanBookname: BibleSecondViewModel,
    homeViewmodelObj: homeViewmodel, themeColor: Color, isDark: MutableState<Boolean>): @Composable LazyItemScope.(Int) -> Unit {
    // BookItemContent runs once, when HomeUiItemContent is called, not once per item, so every row
    // uses the same resulting lambda.
    val row = BookItemContent(items, mainActivity, scope, pagerStateforlazycolumn, verModel, marker, backgroundColorObject, modeColor,
        bookfontsize.toInt().sp, biLanBookname, homeViewmodelObj, themeColor, isDark)
    // Adapts the two-argument row lambda to a LazyItemScope receiver: this is the item scope, and
    // it is the index that items() passes.
    return { row(this, it) }
}

// The plan-completed card: its label over the picture, and its button, which marks the plan complete.
@Composable
fun HomeUi5CardBody(mainActivity: MainActivity) = Text(mainActivity.resources.getString(R.string.completed_plans), Modifier.padding(8.dp))
/**
 * Only forwards both arguments to CompleteReadingAction, which decides what is recorded and where
 * navigation goes.
 */
fun HomeUi5ButtonClick(readingplansViewmodel: readingplans_daysdetails_and_status_viewmodel, navController: NavHostController) =
    CompleteReadingAction(readingplansViewmodel, navController)
/**
 * The label comes from the platform's android.R.string.ok rather than an app string, drawn in
 * white as in HomeUI's plan-completed dialog.
 */
@Composable
fun RowScope.HomeUi5ButtonContent(mainActivity: MainActivity) = Text(mainActivity.resources.getString(android.R.string.ok), color = Color.White)

// Theme 8's verse decoration popup: its menu, snack bar and menu load.
internal fun HomeUiVerseClickHandler(homeViewmodelObj: homeViewmodel, navController: NavHostController, mainActivity: MainActivity, BookNameFromBookNum: String,
    loginApisObj: LoginApis, BookmarkObj: Bookmark_viewModel, noteViewmodelObject: Note_viewModel): (Int) -> Unit =
    { homeViewmodelObj.BottomPopupViewActions(it, navController, mainActivity, BookNameFromBookNum, loginApisObj, BookmarkObj, noteViewmodelObject) }
/**
 * Only sets showSnacBar, which HomeUI's SnacBarView shows with the auto-logout text; that view's
 * dismiss sets it back to false.
 */
internal fun HomeUiVersePopupClose(homeViewmodelObj: homeViewmodel, mainActivity: MainActivity): () -> Unit = { homeViewmodelObj.showSnacBar = true }
/**
 * The activity is supplied when the lambda is called, not captured, so the popup passes its own
 * MainActivity on to LoadBottomMenu.
 */
internal fun HomeUiVersePopupSelect(homeViewmodelObj: homeViewmodel): (MainActivity) -> Unit = { homeViewmodelObj.LoadBottomMenu(it) }
