/*
 * Renders themeSevenHomeScreen from the current state values and two click handlers built over the
 * injected pager, list and scroll states. Both handlers do nothing while
 * utils.readingplanScreenHandler equals the reading plan description route. The book handler moves
 * the pager to page 0 or 1, then shows bookListPopup and scrolls the matching book list. The
 * chapter handler opens the chapter count popup, stores the book number, chapter count and title
 * in shared fields, and scrolls the chapter list near the current chapter.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontFamily
import androidx.navigation.NavHostController
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.navigation.timerViewModel
import com.velrovan.rebbible.view.setAdView_CollapsibleBannerAds_HomeScreen_BookList
import com.velrovan.rebbible.view.themeSevenHomeScreen
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.BibleBookEvent
import com.velrovan.rebbible.viewModel.BibleViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ThemeSevenHomeScreenContent(
    private val navController: NavHostController,
    private val mainActivity: MainActivity,
    private val bookNameFromBookNum: String,
    private val verseCount: String,
    private val fonterFamily: MutableState<FontFamily>,
    private val versevalueDelegate: State<VerseScreenUiUpdate>,
    private val isDarkDelegate: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val oldtestmentbooklazycolumn: LazyListState,
    private val newtestmentbooklazycolumn: LazyListState,
    private val homeViewmodelObj: homeViewmodel,
    private val biblebookviewmodelObj: BibleViewModel,
    private val countpopupScrollstate: LazyListState

) {
    /**
     * Calling the instance composes the screen, and reading the State values here makes it
     * recompose when those states change.
     */
    @Composable
    operator fun invoke() {
        themeSevenHomeScreen(
            versevalueDelegate.value,
            navController,
            isDarkDelegate.value,
            theme.value,
            mainActivity, utils.booknum.value.toInt(),
            chapernum.value.toInt(),
            bookNameFromBookNum,
            onOldTestmentBibleClick = {
                if (utils.readingplanScreenHandler != Screen.readingplansdesc.route) {

                    // Resets the shared objectForNavigationHelper from 1 to 0; any other value is
                    // left as it is.
                    if (objectForNavigationHelper == 1) {

                        objectForNavigationHelper = 0
                    }

                    // The try covers the number parsing and the launch calls; failures inside the
                    // launched coroutines are not caught here.
                    try {
                        // Book numbers below 39 give page 0 and all others give page 1, so 38
                        // gives 0 and 39 gives 1.
                        val stringId =
                            if (utils.booknum.value.toInt() < 39) 0 else 1


                        // If the popup is already shown, only the pager moves. Otherwise one
                        // coroutine scrolls the pager, clears the banner, shows the popup and then
                        // scrolls the book list, and each suspend call finishes before the next
                        // one starts.
                        if (bookListPopup.currentState) {

                            scope.launch {
                                pagerState.animateScrollToPage(stringId)
                            }
                        } else {

                            scope.launch {
                                pagerState.animateScrollToPage(stringId)
                                setAdView_CollapsibleBannerAds_HomeScreen_BookList(
                                    null
                                )
                                bookListPopup.targetState = true


                                if (stringId == 0)
                                    oldtestmentbooklazycolumn.animateScrollToItem(
                                        utils.booknum.value.toInt()
                                    )
                                else newtestmentbooklazycolumn.animateScrollToItem(utils.booknum.value.toInt())


                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                    // Runs on every accepted click, whichever branch ran above, so the banner call
                    // and the popup show also happen when the popup is already open.
                    try {
                        scope.launch {
                            setAdView_CollapsibleBannerAds_HomeScreen_BookList(
                                null
                            )
                            bookListPopup.targetState = true
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            },


            onBookChapterClick = {

                if(utils.readingplanScreenHandler!=Screen.readingplansdesc.route
                ){

                    // Stores the book whose chapters the popup lists, opens that popup and then
                    // calls holdAdsPopupisOpen on the timer view model when it is non-null.
                    tempbooknumber =  utils.booknum.value.toInt()
                    homeViewmodelObj.ChapterCountPopupEvent(PopUpOpenCloseEvent.OPEN)

                    timerViewModel?.holdAdsPopupisOpen()

                    // A null chapter count from the lookup becomes 0.
                    chaptercount = homeViewmodelObj.BibleBookEvent(
                        BibleBookEvent.GetChapterCountByBookNumber,
                        biblebookviewmodelObj,
                        utils.booknum.value.toInt()
                    ).chapterCount ?: 0

                    bookTitle = bookNameFromBookNum

                    // The integer division happens before toFloat, so j is whole, its fraction
                    // text is "0" and k works out to (chapter + 1) / 5 - 1. For example, chapter
                    // 12 gives 13 / 5 = 2 and k = 1, while chapter 3 gives 0 and k = -1.
                    val j = ((chapernum.value.toInt() + 1) / 5).toFloat()

                    val k: Int =
                        (kotlin.math.abs(j) + (if (j.toString().substringAfter(".").toInt() <= 0) -1 else 1)).toInt()

                    /**
                     * Scroll to the current item in list of chapters
                     */
                    scope.launch {
                        // Clamps the negative k produced by low chapter numbers to the first item.
                        val safeIndex = if (k < 0) 0 else k
                        countpopupScrollstate.animateScrollToItem(safeIndex)
                    }
                }

            },
            verseCountOnBook = verseCount,
            fonterFamily.value,
            onAboutClick = {}
        )
    }
}
