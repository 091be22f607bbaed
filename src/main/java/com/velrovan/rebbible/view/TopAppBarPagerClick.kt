/*
 * Handles a top app bar tap that opens or closes the book-list popup and scrolls a two-page pager
 * to the current book's testament. It reads shared globals and launches coroutines in the given
 * scope. Once the pager scroll finishes, those coroutines change bookListPopup.targetState.
 */
package com.velrovan.rebbible.view

import androidx.compose.animation.core.MutableTransitionState
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.home.OnScrollEvent
import com.velrovan.rebbible.view.home.objectForNavigationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TopAppBarPagerClick(
    private val bookListPopup: MutableTransitionState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val onClickScroll: suspend CoroutineScope.(OnScrollEvent, Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Nothing happens at all while the recorded reading-plan route is the description screen.
        if (utils.readingplanScreenHandler != Screen.readingplansdesc.route) {
            if (objectForNavigationHelper == 1) {
                objectForNavigationHelper = 0
            }
            try {
                // Books below 39 map to page 0 and the Old Testament event, and all others map to
                // page 1. For example, 38 gives 0 and 39 gives 1.
                val bookno = if (utils.booknum.value.toInt() < 39) 0 else 1

                // currentState is the popup's settled state at tap time. If the popup is showing,
                // it is closed only after the pager scroll completes.
                if (bookListPopup.currentState) {
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(bookno)
                        bookListPopup.targetState = false
                    }
                } else {
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(bookno)
                        setAdView_CollapsibleBannerAds_ShareBottomSheet(null)
                        bookListPopup.targetState = true
                        if (bookno == 0) {
                            onClickScroll(OnScrollEvent.OldTestament, utils.booknum.value)
                        } else {
                            onClickScroll(OnScrollEvent.NewTestament, utils.booknum.value)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // If the popup was hidden at tap time, this launches a further coroutine that also
            // sets it to open.
            try {
                if (!bookListPopup.currentState) coroutineScope.launch {
                    setAdView_CollapsibleBannerAds_ShareBottomSheet(null)
                    bookListPopup.targetState = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
