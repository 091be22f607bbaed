/*
 * Handles a menu item click: screen items navigate to item.screen, and other items are dispatched
 * by id to a page scroll or to setting the rate-us flag.
 */
package com.velrovan.rebbible.view

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MenuItemClick(
    item: MenuSetter,
    navController: NavHostController,
    scope: CoroutineScope,
    rateUs: MutableState<Boolean>,
    pagerState: PagerState
) : () -> Unit {
    val item = item
    val navController = navController
    val scope = scope
    val rateUs = rateUs
    val pagerState = pagerState
    override fun invoke() {
        if (item.isScreen) {
            navController.navigate(item.screen)
        } else {
            // Ids other than 0, 1 and 20 do nothing.
            when (item.id) {
                // Page scrolls suspend, so they are launched in scope.
                0 -> scope.launch {
                    scrollToFirstPage(pagerState)
                }
                1 -> scope.launch {
                    scrollToSecondPage(pagerState)
                }

                20 -> rateUs.value = true

            }

        }
    }
}
