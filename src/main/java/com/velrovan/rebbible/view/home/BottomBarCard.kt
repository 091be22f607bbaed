/*
 * Builds pieces of a home screen: one bottom-bar button drawn as a tinted icon above a centered
 * label, a top bar that only forwards its inputs, and a scroll-direction check for lazy lists.
 * BottomBarCard sizes its height and label font by whether utils.isTabDevice reports a tablet.
 * isScrollingUp keeps the last seen list position in remembered state and compares each new
 * position against it.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.view.TopAppBarViewComponet
import com.velrovan.rebbible.view.utils
import kotlinx.coroutines.CoroutineScope

@Composable
fun BottomBarCard(item: bottompopup,mainActivity: MainActivity, darkmode: Boolean,buttonClick: () -> Unit,Bookmark_button: Boolean) {
    // The column is 115dp tall on tablets and 90dp otherwise. Padding comes before clickable, so
    // the 2dp margin sits outside the tappable area.
    val c =Modifier.padding(2.dp).clickable(onClick = buttonClick).height(if(utils.isTabDevice(mainActivity)) 115.dp else 90.dp)
    // The bookmark icon turns green when Bookmark_button is true and otherwise follows the theme.
    // The notes icon always uses colorforNoteUpdateIcon, whatever darkmode is. Every other icon is
    // white in dark mode and black in light mode.
    val tintcolor = if (item.icon == R.drawable.n_bookmark) {
        if (Bookmark_button) {
            Color.Green
        } else {
            if (darkmode) Color.White else Color.Black
        }
    } else if (item.icon == R.drawable.n_notes) {
        colorforNoteUpdateIcon
    } else {
        if (darkmode) {
            Color.White

        } else {
            Color.Black
        }

    }

    Column(modifier = c,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(
            painter = painterResource(id = item.icon),
            contentDescription = "",
            modifier = Modifier
                .padding(15.dp)
                .size(utils.iconfortopbar.dp),
            tint = tintcolor
        )

        // The label color follows darkmode only; the bookmark and notes tint rules do not apply to
        // it. Tablets take utils.fontsizefortoppar and other devices take 14, both passed through
        // getNonScaledSp.
        Text(
            text = item.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 1.dp),
            color = if (darkmode) Color.White else Color.Black,
            fontSize = if(utils.isTabDevice(mainActivity))getNonScaledSp(utils.fontsizefortoppar)else getNonScaledSp(14),
            fontFamily = FontFamily(Font(R.font.regular)),
            textAlign = TextAlign.Center,
        )
    }

}
/**
 * Passes every argument, in the same order, straight to TopAppBarViewComponet and adds no logic of
 * its own.
 */
@Composable
fun topappbarhide(
    navController: NavHostController,
    toolbarOffsetHeightPx: MutableState<Int>,
    pagerState: PagerState,
    countpopupScrollstate: LazyListState,
    bookListPopup: MutableTransitionState<Boolean>,
    ChapterOnClick: (Int) -> Unit,
    bookname: String,
    openSettingMenu: () -> Unit,
    modelBottomSheetState: (Boolean) -> Unit,
    mainActivity: MainActivity,
    themefiveLazyRowstate: LazyListState,
    insidescope: CoroutineScope,
    OnClickScroll: suspend (CoroutineScope, OnScrollEvent, Int) -> Unit,
    ChapterCountListPopupState: (PopUpOpenCloseEvent) -> Unit,
    darkmode: Boolean
) {

    TopAppBarViewComponet(
        navController,
        toolbarOffsetHeightPx,
        pagerState,
        countpopupScrollstate,
        bookListPopup,
        ChapterOnClick,
        bookname,
        openSettingMenu,
        modelBottomSheetState,
        mainActivity,
        themefiveLazyRowstate,
        insidescope,
        OnClickScroll,
        ChapterCountListPopupState,
        darkmode
    )


}

// True while the list moves toward its start, judged against the last seen index and offset.
@Composable
fun LazyListState.isScrollingUp(): Boolean {
    // Both baselines are keyed on this list state, so a new LazyListState starts fresh from its
    // own current position.
    var previousIndex by remember(this) { mutableStateOf(firstVisibleItemIndex) }
    var previousScrollOffset by remember(this) { mutableStateOf(firstVisibleItemScrollOffset) }
    // The derived state is remembered per list, and reading .value means callers recompose only
    // when the Boolean result changes.
    return remember(this) {
        derivedStateOf {
            // Compares items first and offsets only within the same item. Index 5 then 3 gives
            // true, and 3 then 5 gives false. At the same index, offset 40 then 20 gives true.
            // Equal offsets also give true, so a list at rest reports up.
            if (previousIndex != firstVisibleItemIndex) {
                previousIndex > firstVisibleItemIndex
            } else {
                previousScrollOffset >= firstVisibleItemScrollOffset
            }.also {
                // Stores the position just read, so the next evaluation is measured from here and
                // not from the first position.
                previousIndex = firstVisibleItemIndex
                previousScrollOffset = firstVisibleItemScrollOffset
            }
        }
    }.value
}
