/*
 * Handles a tap on one menu item: screen items navigate to their route, while ids 0 and 1 toggle
 * the shared book-list popup. Each of those ids stores its pager page in testmentpopuppagervalue.
 * It then closes the popup if it is showing, or opens it on that page and scrolls the matching
 * book list to the top. Animations run as coroutines on the supplied scope, and other ids do
 * nothing.
 */
package com.velrovan.rebbible.view

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.lazy.LazyListState
import androidx.navigation.NavController
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.navigation.timerViewModel
import com.velrovan.rebbible.view.home.objectForNavigationHelper
import com.velrovan.rebbible.view.home.testmentpopuppagervalue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements () -> Unit so an instance can be passed directly as a click callback, and it keeps no
 * state of its own.
 */
internal class ItemClickAction(
    private val item: MenuSetter,
    private val navController: NavController,
    private val bookListPopup: MutableTransitionState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val oldTestmentBookLazyColumn: LazyListState,
    private val newTestmentBookLazyColumn: LazyListState
) : () -> Unit {
    override fun invoke() {
        if (item.isScreen) {
            navController.navigate(item.screen)

        } else if (item.isScreen == false) {

            // id 0 opens the book list on the first pager page, id 1 on the second
            when (item.id) {

                0 -> {
                    try {

                        timerViewModel?.holdAdsPopupisOpen()
                        // Resets the shared flag from 1 to 0 before the popup is touched, and any
                        // other value stays as it is.
                        if (objectForNavigationHelper == 1) {
                            objectForNavigationHelper = 0
                        }
                        try {
                            testmentpopuppagervalue.value = 0
                            // currentState is the settled visibility, so a tap while the popup is
                            // showing scrolls the pager to the stored page and then closes the
                            // popup; for example, id 0 while open ends on page 0, hidden.
                            if (bookListPopup.currentState) {
                                coroutineScope.launch {
                                    pagerState.animateScrollToPage(testmentpopuppagervalue.value)
                                    bookListPopup.targetState = false
                                }
                            } else {
                                // When the popup is closed, the pager moves first so the popup
                                // opens on the right page, and oldTestmentBookLazyColumn is reset
                                // to item 0 only after the open is requested.
                                coroutineScope.launch {
                                    pagerState.animateScrollToPage(testmentpopuppagervalue.value)
                                    bookListPopup.targetState = true
                                    oldTestmentBookLazyColumn.animateScrollToItem(index = 0)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }

                        // This coroutine does not wait for the pager scroll, so a closed popup
                        // starts opening at once; when currentState reads true, nothing is
                        // launched.
                        try {
                            if (!bookListPopup.currentState) {
                                coroutineScope.launch {
                                    bookListPopup.targetState = true
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Mirrors id 0 with page 1 and newTestmentBookLazyColumn, but the ads call sits
                // outside the outer try, so an exception from it reaches the caller.
                1 -> {
                    timerViewModel?.holdAdsPopupisOpen()
                    try {
                        if (objectForNavigationHelper == 1) {
                            objectForNavigationHelper = 0
                        }

                        try {
                            utils.booknum.value.toInt()
                            testmentpopuppagervalue.value = 1
                            if (bookListPopup.currentState) {
                                coroutineScope.launch {
                                    pagerState.animateScrollToPage(testmentpopuppagervalue.value)
                                    bookListPopup.targetState = false
                                }
                            } else {
                                coroutineScope.launch {
                                    pagerState.animateScrollToPage(testmentpopuppagervalue.value)
                                    bookListPopup.targetState = true
                                    newTestmentBookLazyColumn.animateScrollToItem(index = 0)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }

                        try {
                            if (!bookListPopup.currentState) {
                                coroutineScope.launch {
                                    bookListPopup.targetState = true
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()

                    }
                }
            }
        }
    }

}
