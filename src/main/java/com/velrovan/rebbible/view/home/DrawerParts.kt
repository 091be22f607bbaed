package com.velrovan.rebbible.view.home

import android.content.Intent
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.MenuSetter
import com.velrovan.rebbible.view.utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Drawer item 14: shares the app's text through the system share sheet, then brings the reader
// page of the theme-five row back.
suspend fun shareAboutUs(themefiveLazyRowstate: LazyListState, mainActivity: MainActivity, shareBodyText: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareBodyText)
    mainActivity.startActivity(Intent.createChooser(send, null))
    themefiveLazyRowstate.animateScrollToItem(1)
}

// Drawer item 19 (Bible): brings the reader page of the theme-five row back.
suspend fun scrollThemefiveRow(themefiveLazyRowstate: LazyListState) {
    themefiveLazyRowstate.animateScrollToItem(1)
}

// A drawer sub-item: screens navigate; 0 and 1 open the Old or New Testament book list over the
// reader; 30 toggles dark mode; 31 opens the theme choice.
fun menuSetterClick(
    menuSetter: MenuSetter,
    navController: NavHostController,
    bookListPopup: MutableTransitionState<Boolean>,
    insidescope: CoroutineScope,
    pagerState: PagerState,
    oldtestmentbooklazycolumn: LazyListState,
    newtestmentbooklazycolumn: LazyListState,
    DarkModeChange: () -> Unit,
    themefiveLazyRowstate: LazyListState,
    homeViewmodelobj: homeViewmodel
) {
    if (menuSetter.isScreen) {
        navController.navigate(menuSetter.screen)
        return
    }
    when (menuSetter.id) {
        0, 1 -> insidescope.launch {
            themefiveLazyRowstate.animateScrollToItem(1)
            pagerState.animateScrollToPage(menuSetter.id)
            bookListPopup.targetState = true
            (if (menuSetter.id == 0) oldtestmentbooklazycolumn else newtestmentbooklazycolumn).animateScrollToItem(0)
        }
        30 -> DarkModeChange()
        31 -> navController.navigate(com.velrovan.rebbible.navigation.Screen.themeColorSelectScreen.route)
    }
}

@Composable
fun menuSetterCardContent(it: MenuSetter) {
    Image(painterResource(it.menuIcon), contentDescription = null, contentScale = ContentScale.Fit)
}

// A grey row standing in for a drawer item while the menu loads.
@Composable
fun todoPlaceHolder() {
    Box(Modifier.fillMaxWidth().padding(6.dp).height(58.dp).background(Color(0xFFDEDEDE)))
}

// One drawer row: DrawercontentThemefiveItemContent renders it.
@Composable
fun LazyItemScope.drawerItemContent(
    menuItem: NavBarSubList,
    mainActivity: MainActivity,
    insidescope: CoroutineScope,
    navController: NavHostController,
    themefiveLazyRowstate: LazyListState,
    pagerState: PagerState,
    bookListPopup: MutableTransitionState<Boolean>,
    oldtestmentbooklazycolumn: LazyListState,
    newtestmentbooklazycolumn: LazyListState,
    expand: MutableState<Int>,
    rate_us: MutableState<Boolean>,
    DarkModeColorChanger: (Color, Color) -> Color,
    homeViewmodelobj: homeViewmodel,
    DarkModeChange: () -> Unit
) {
    with(DrawercontentThemefiveItemContent(listOf(menuItem), mainActivity, insidescope, navController, themefiveLazyRowstate,
        pagerState, bookListPopup, oldtestmentbooklazycolumn, newtestmentbooklazycolumn, expand, rate_us, DarkModeColorChanger,
        homeViewmodelobj, DarkModeChange)) { Content(0) }
}

// Theme five: the reader is page 1 of a row whose page 0 is the drawer (as HomeBoxContent lays it
// out); the row starts on the reader.
@Composable
fun themefiveDrawerRow(
    mainActivity: MainActivity,
    navController: NavHostController,
    pagerState: PagerState,
    themefiveLazyRowstate: LazyListState,
    scope: CoroutineScope,
    bookListPopup: MutableTransitionState<Boolean>,
    oldtestmentbooklazycolumn: LazyListState,
    newtestmentbooklazycolumn: LazyListState,
    homeViewmodelObj: homeViewmodel,
    isDark: Boolean,
    reader: @Composable () -> Unit
) {
    // The drawer's night-mode switch flips the stored flag and this state, which its colours follow.
    val darkState = remember(isDark) { mutableStateOf(isDark) }
    BoxWithConstraints {
        LazyRow(Modifier.fillMaxSize(), state = themefiveLazyRowstate) {
            items(2) { page ->
                if (page == 0) {
                    DrawercontentThemefive(mainActivity, navController, pagerState, themefiveLazyRowstate, rememberLazyListState(), scope,
                        bookListPopup, oldtestmentbooklazycolumn, newtestmentbooklazycolumn, LoadNavBarMenuAction(homeViewmodelObj, mainActivity),
                        homeViewmodelObj.navBarMenuList, homeViewmodelObj.rate_us, DarkModeColorPicker(darkState), homeViewmodelObj,
                        DarkModeToggleAction(mainActivity, darkState))
                } else {
                    Box(Modifier.size(maxWidth, maxHeight)) { reader() }
                }
            }
        }
    }
}
