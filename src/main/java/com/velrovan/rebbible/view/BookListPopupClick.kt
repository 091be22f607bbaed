/*
 * Handles a tap that toggles the book list popup, and does nothing while the recorded reading-plan
 * route is the reading-plan description screen. It picks a pager page from the current book number
 * and, in a coroutine on the given scope, scrolls there before changing the popup's target
 * visibility. Opening also holds the ads popup through the timer view model, clears banner ad
 * references and passes the testament and book number to onClickScroll.
 */
package com.velrovan.rebbible.view

import androidx.compose.animation.core.MutableTransitionState
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.navigation.timerViewModel
import com.velrovan.rebbible.view.home.OnScrollEvent
import com.velrovan.rebbible.view.home.objectForNavigationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BookListPopupClick(
    private val bookListPopup: MutableTransitionState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val onClickScroll: suspend (CoroutineScope, OnScrollEvent, Int) -> Unit
): () -> Unit{
    override fun invoke() {

        if (utils.readingplanScreenHandler != Screen.readingplansdesc.route) {

            // On every accepted tap, a helper value of 1 is reset to 0 before the popup is
            // toggled.
            if (objectForNavigationHelper == 1) {
                objectForNavigationHelper = 0
            }

            try {
                // Page 0 holds the first 39 books, page 1 the rest
                var pager = if (utils.booknum.value < 39) 0 else 1

                // For example, a booknum of 38 gives page 0 and OldTestament, while 39 gives page
                // 1 and NewTestament.
                if (bookListPopup.currentState) {

                    coroutineScope.launch {
                        pagerState.animateScrollToPage(pager)
                        bookListPopup.targetState = false
                    }

                } else {

                    timerViewModel?.holdAdsPopupisOpen()

                    coroutineScope.launch {
                        pagerState.animateScrollToPage(pager)
                        adView_CollapsibleBannerAds_ShareBottomSheet = null
                        bookListPopup.targetState = true
                        if (pager == 0) {
                            onClickScroll(this, OnScrollEvent.OldTestament, utils.booknum.value)
                        } else {
                            onClickScroll(this, OnScrollEvent.NewTestament, utils.booknum.value)
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {

                // This is checked again after the launches above. If the popup is still reported
                // closed, the home-screen book-list banner reference is also dropped and the popup
                // is asked to open.
                if (!bookListPopup.currentState) coroutineScope.launch {
                    adView_CollapsibleBannerAds_HomeScreen_BookList = null
                    bookListPopup.targetState = true
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
