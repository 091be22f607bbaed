/*
 * Toggles the book-list popup unless the reading-plan description screen is current. It picks the
 * pager page from the current book number. Based on the popup's currentState at call time, it then
 * launches two independent coroutines: one scrolls and then hides or shows, and the other hides or
 * resets the testament pager and shows.
 */
package com.velrovan.rebbible.view

import androidx.compose.animation.core.MutableTransitionState
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.home.OnScrollEvent
import com.velrovan.rebbible.view.home.objectForNavigationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OpenBookListAction(
    private val bookListPopup: MutableTransitionState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val onClickScroll: suspend (CoroutineScope, OnScrollEvent, Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (utils.readingplanScreenHandler != Screen.readingplansdesc.route) {
            // A value of 1 is reset to 0 before toggling, and any other value is left unchanged.
            if (objectForNavigationHelper == 1) {
                objectForNavigationHelper = 0
            }
            try {
                // Books before 39 belong to the Old Testament page
                val currentIndex = if (utils.booknum.value < 39) 0 else 1
                // This checks currentState rather than targetState, so a popup that is still
                // animating open counts as closed until the animation finishes.
                if (bookListPopup.currentState) {
                    coroutineScope.launch {
                        scrollToPageAndHidePopup(
                            pagerState,
                            currentIndex,
                            bookListPopup
                        )
                    }
                } else {
                    coroutineScope.launch {
                        scrollToPageAndShowBooks(
                            pagerState,
                            currentIndex,
                            bookListPopup,
                            onClickScroll
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (bookListPopup.currentState) {
                    coroutineScope.launch {
                        hideBookListPopup(bookListPopup)
                    }
                } else {
                    coroutineScope.launch {
                        resetTestamentAndShowPopup(bookListPopup)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
