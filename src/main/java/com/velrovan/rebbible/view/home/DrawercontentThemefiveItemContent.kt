/*
 * Renders one themefive drawer entry, chosen by index, inside a lazy list item. The constructor
 * gathers everything the entry needs: the item list, navigation and pager state, list scroll
 * states, and shared MutableState holders. Content reads items[index] and wraps expand and
 * darkModeColorChanger in remembered lambdas. It then hands all of these to
 * themefiveLazyColumnContent, between two spacers. Because the same MutableState objects are
 * passed on rather than copied values, a write made through them, such as a new expand.value, is
 * seen by every other reader of that state.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.MainActivity
import kotlinx.coroutines.CoroutineScope

class DrawercontentThemefiveItemContent(
    private val items: List<NavBarSubList>,
    private val mainActivity: MainActivity,
    private val insideScope: CoroutineScope,
    private val navController: NavHostController,
    private val themefiveLazyRowState: LazyListState,
    private val pagerState: PagerState,
    private val bookListPopup: MutableTransitionState<Boolean>,
    private val oldTestmentBookLazyColumn: LazyListState,
    private val newTestmentBookLazyColumn: LazyListState,
    private val expand: MutableState<Int>,
    private val rateUs: MutableState<Boolean>,
    private val darkModeColorChanger: (darkColor: Color, lightColor: Color) -> Color,
    private val homeViewmodelObj: homeViewmodel,
    private val darkModeChange : () -> Unit,

    ) {

    // Item content of the lazy list, called with the item index
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val item = items[index]
        // An empty Spacer padded 3dp on every side takes up 6dp, giving a small gap before the
        // entry.
        Spacer(modifier= Modifier.padding(3.dp))
        // Keyed on the expand holder, so the same lambda is reused across recompositions until a
        // different MutableState is passed. For example, onExpandChange(2) sets expand.value to 2.
        val onExpandChange = remember(expand) {
            { e: Int -> expand.value = e }
        }

        // This only forwards both colors to darkModeColorChanger. It is rebuilt only when that
        // function reference changes.
        val colorChanger = remember(darkModeColorChanger) {
            { darkColor: Color, lightColor: Color ->
                darkModeColorChanger(
                    darkColor,
                    lightColor
                )
            }
        }

        themefiveLazyColumnContent(
        mainActivity = mainActivity,
        item = item,
        insidescope = insideScope,
        navController = navController,
        themefiveLazyRowstate = themefiveLazyRowState,
        pagerState = pagerState,
        bookListPopup = bookListPopup,
        oldtestmentbooklazycolumn = oldTestmentBookLazyColumn,
        newtestmentbooklazycolumn = newTestmentBookLazyColumn,
        expand = expand,
        onJonStateHandle = onExpandChange,
        rate_us = rateUs,
        DarkModeColorChanger = colorChanger,
        homeViewmodelobj = homeViewmodelObj,
        DarkModeChange = darkModeChange,
        )
        // Matching gap after the entry, so consecutive entries are separated by both spacers.
        Spacer(modifier= Modifier.padding(3.dp))

    }
}
