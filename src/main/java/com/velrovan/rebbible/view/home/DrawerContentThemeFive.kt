/*
 * Builds the content of a rounded side drawer: a fixed-width white panel holding a top app bar and
 * a scrolling menu list. Loading of the menu is requested once when the drawer enters composition,
 * and the list then follows the menu state flow, showing placeholder rows while it reports loading
 * and the real entries afterwards. The scroll states, coroutine scope, popup state and colour
 * callback all come from the caller and are passed down to the bar and to each menu row, so this
 * composable owns only the shared expand state.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch


@Composable
fun DrawercontentThemefive(
    mainActivity: MainActivity,
    navController: NavHostController,
    pagerState: PagerState,
    themefiveLazyRowstate: LazyListState,
    themefiveLazyColumstate: LazyListState,
    insidescope: CoroutineScope,
    bookListPopup: MutableTransitionState<Boolean>,
    oldtestmentbooklazycolumn: LazyListState,
    newtestmentbooklazycolumn: LazyListState,
    loadMenu: () -> Unit,
    _navBarMenuList: StateFlow<NavBarMenuListState>,
    rate_us: MutableState<Boolean>,
    DarkModeColorChanger: (lightColor: Color, darkColor: Color) -> Color,
    homeViewmodelobj: homeViewmodel,
    DarkModeChange: () -> Unit,
) {

    // The key is a constant, so loadMenu runs once each time this composable enters composition
    // and is not repeated on recomposition. If the drawer leaves composition and comes back, it
    // runs again.
    LaunchedEffect(key1 = true) {
        loadMenu()
    }

    // Collection happens only while the lifecycle is at least STARTED. Each new emission
    // recomposes the list below.
    val navBarMenuList by _navBarMenuList.collectAsStateWithLifecycle()

    // Tablets get a 260 dp drawer and other devices get 270 dp. The height always fills the
    // parent.
    val sizedModifier = Modifier.fillMaxHeight().width(if (utils.isTabDevice(mainActivity)) 260.dp else 270.dp)
    val cornerRadius = 15.dp
    // The clip comes before the background, so the white fill follows the rounded end corners. If
    // the two were swapped, the corners would be painted square.
    val drawerModifier = sizedModifier
        .clip(RoundedCornerShape(topEnd = cornerRadius, bottomEnd = cornerRadius))
        .background(Color.White)

    Box(modifier = drawerModifier,
        contentAlignment = Alignment.TopStart
    )
    {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {



            // animateScrollToItem is a suspend call, so it has to be launched in the caller's
            // scope. The lambda scrolls the row state back to index 0, and the top bar calls it.
            val onScrollToMainScreen: (() -> Unit) = {
                insidescope.launch {
                    themefiveLazyRowstate.animateScrollToItem(0)
                }
            }



            themeFive_darwerTopAppBar(mainActivity, onScrollToMainScreen) { lightColor, darkColor ->
                DarkModeColorChanger(lightColor, darkColor)
            }


            // The state is remembered so that it survives recomposition, and it starts at -1. The
            // one instance is passed to every row, so a value written by one row is seen by all of
            // them.
            val expand = remember { mutableStateOf(-1) }
            LazyColumn(
                modifier = Modifier.background(DarkModeColorChanger(Color(0xFF454545), Color.White)).padding(start = 10.dp, end = 5.dp),
                state = themefiveLazyColumstate,
            ) {
                // While loading, a fixed number of placeholders is shown: 20 on a tablet and 10
                // otherwise. This count does not depend on how long the menu list will be.
                if (navBarMenuList.loading) {
                    items(count = if (utils.isTabDevice(mainActivity)) 20 else 10) {
                        todoPlaceHolder()
                    }

                } else {
                    val menuList = navBarMenuList.menuList
                    // No key is given, so rows are identified by their position in the list. Each
                    // row receives the same scopes, states and callbacks as its siblings.
                    items(menuList) { menuItem ->
                        drawerItemContent(
                            menuItem = menuItem,
                            mainActivity = mainActivity,
                            insidescope = insidescope,
                            navController = navController,
                            themefiveLazyRowstate = themefiveLazyRowstate,
                            pagerState = pagerState,
                            bookListPopup = bookListPopup,
                            oldtestmentbooklazycolumn = oldtestmentbooklazycolumn,
                            newtestmentbooklazycolumn = newtestmentbooklazycolumn,
                            expand = expand,
                            rate_us = rate_us,
                            DarkModeColorChanger = DarkModeColorChanger,
                            homeViewmodelobj = homeViewmodelobj,
                            DarkModeChange = DarkModeChange

                        )
                    }
                }
            }
        }
    }
}
