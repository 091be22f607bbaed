package com.velrovan.rebbible.view

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.view.home.ModuleMenuList
import kotlinx.coroutines.CoroutineScope

/** The module sheet's grid: one [ModalSheetItems5] cell per entry of the loaded menu list. */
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
    val items = iconSettingMenusState.value.menuList
    items(items.size, contentType = ModalSheetItems4(ModalSheetItems1, items)) { index ->
        ModalSheetItems5(
            items, navController, bookListPopup, coroutineScope, pagerState,
            oldTestmentBookLazyColumn, newTestmentBookLazyColumn, darkmode
        )(this, index)
    }
}

internal object `ComposableSingletons$ModelBottomSheetSingleSwipeKt` {
    /** A blank cell of the loading grid, the size of a menu entry's icon. */
    val `lambda-1`: @Composable LazyGridItemScope.(Int) -> Unit = {
        Box(Modifier.padding(20.dp).size(utils.settingIcons.dp).background(Color.LightGray))
    }
}
