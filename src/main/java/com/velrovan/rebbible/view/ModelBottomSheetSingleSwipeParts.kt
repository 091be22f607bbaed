/*
 * Fills the module sheet's lazy grid from the menu list held in iconSettingMenusState. The grid's
 * item count, the content-type lookup and each cell all use one list read from the state, so an
 * index always points into that same list. Each cell is handed the navigation, pager, popup and
 * scroll state it needs.
 */
package com.velrovan.rebbible.view

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.view.home.ModuleMenuList
import kotlinx.coroutines.CoroutineScope

/** The module sheet's grid: one [ModalSheetGridCell] cell per entry of the loaded menu list. */
internal fun LazyGridScope.menuIconsPart1(
    iconSettingMenusState: State<ModuleMenuList>,
    navController: NavController,
    bookListPopup: MutableTransitionState<Boolean>,
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
    oldTestmentBookLazyColumn: LazyListState,
    newTestmentBookLazyColumn: LazyListState,
    darkmode: Boolean
) {
    // Read once so that the count, the content-type lookup and the cells all index the same list.
    val items = iconSettingMenusState.value.menuList
    // ModalSheetNoContentType returns null for every item. A cell builder is made for each item
    // and then called with this item scope and its index.
    items(items.size, contentType = ModalSheetContentTypeByIndex(ModalSheetNoContentType, items)) { index ->
        ModalSheetGridCell(
            items, navController, bookListPopup, coroutineScope, pagerState,
            oldTestmentBookLazyColumn, newTestmentBookLazyColumn, darkmode
        )(this, index)
    }
}
