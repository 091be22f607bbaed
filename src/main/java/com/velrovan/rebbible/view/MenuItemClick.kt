/*
 * Handles a tap on a menu entry. Entries flagged isScreen navigate to their route, and the rest
 * act by numeric id. Id 20 raises the rate-us flag, and ids 1 and 0 open the book-list popup and
 * scroll the pager to the page with the same number.
 */
package com.velrovan.rebbible.view

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.google.accompanist.pager.PagerState

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MenuItemClick(
    private val item: MenuSetter,
    private val navController: NavHostController,
    private val scope: Ref.ObjectRef<CoroutineScope>,
    private val rateUs: Ref.ObjectRef<MutableState<Boolean>>,
    private val pagerState: PagerState
): () -> Unit{
    override fun invoke() {

                        if (item.isScreen)
                            navController.navigate(item.screen)
                        else {
                            // An entry that is not a screen and has an id other than 20, 1 or 0
                            // does nothing.
                            when (item.id) {
                                20 -> {
                                    rateUs.element.value = true
                                }

                                1 -> {
                                    // animateScrollToPage suspends, so it runs inside the launched
                                    // coroutine, after the popup flag is set.
                                    scope.element.launch {
                                        bookListPopup_MenuScreenHome.targetState = true
                                        pagerState.animateScrollToPage(1)
                                    }
                                }
                                0 -> {
                                    scope.element.launch {
                                        bookListPopup_MenuScreenHome.targetState =
                                            true
                                        pagerState.animateScrollToPage(0)
                                    }

                                }
                            }
                        }
    }
}
