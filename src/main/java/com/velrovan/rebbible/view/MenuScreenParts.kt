/*
 * Supplies the pieces that menuscreen composes for the menu: module grid cells, the book sheet
 * with testament tabs over a two-page pager, and the chapter popup. Most helpers return lambdas or
 * handlers instead of composing directly, so the caller can pass them as slot content or click
 * actions. Control moves through shared state. The pager content receives counter, and when
 * counter turns true, the sheet's effect points menupopup at the chapter popup and closes the
 * sheet. A chapter tap stores the book and chapter, clears menupopup and opens the reader.
 * booksSubmitClick goes the other way: it clears the popup and reopens menuScreenBooks.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.navigation.navigateToHomeScreen
import com.velrovan.rebbible.view.commonComponent.NoRippleEffectIconButton
import com.velrovan.rebbible.view.home.readName
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.mark_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The pieces menuscreen (MenuScreen.kt) composes: grid cells, the book sheet, the chapter popup.

/** Top bar night-mode icon: flips the stored dark flag and the screen's state. */
internal fun nightModeClick(mainActivity: MainActivity, nightMode: MutableState<Boolean>) =
    ToggleDarkMode(mainActivity, nightMode)()

/**
 * Builds a BoxScope slot that passes its own receiver and tabDevice to MenuTopBarIcon and composes
 * what comes back.
 */
internal fun subscriptionIcon(mainActivity: MainActivity, tabDevice: Boolean): @Composable BoxScope.() -> Unit =
    { MenuTopBarIcon(this, tabDevice)() }

/**
 * Wraps NavigateToSubscription for this controller, so the top bar can use it as a plain () ->
 * Unit click handler.
 */
internal fun subscriptionClick(navController: NavHostController): () -> Unit = NavigateToSubscription(navController)

/** The grid's content type: none, as for a plain items(list). */
internal fun menuscreenItemType(iconsSetting_menu: List<MenuSetter>): (Int) -> Any? =
    ModalSheetContentTypeByIndex(ModalSheetNoContentType, iconsSetting_menu)

/** One module cell: icon and name, a tap runs [MenuItemClick]. */
internal fun menuscreenItemContent(
    iconsSetting_menu: List<MenuSetter>,
    navController: NavHostController,
    scope: CoroutineScope,
    rateusPopup: MutableState<Boolean>,
    pagerState: PagerState,
    nightModemutable: MutableState<Boolean>,
    tabDevice: Boolean
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    Box(
        Modifier
            .height(if (tabDevice) 160.dp else 120.dp)
            .clickable(onClick = MenuItemClick(iconsSetting_menu[index], navController, scope, rateusPopup, pagerState))
    ) {
        // The cell's visuals come from MenuItemContent for the same index. They sit inside a box
        // that is 160.dp tall on tablets and 120.dp otherwise, and the whole box takes the tap.
        // index must be valid in iconsSetting_menu, because the click handler reads
        // iconsSetting_menu[index] directly.
        MenuItemContent(index, tabDevice, nightModemutable)()
    }
}

/**
 * The book sheet of the Old/New Testament entries: testament tabs over a two-page pager of books.
 * Picking a book (counter) closes the sheet and opens the chapter popup.
 */
internal fun menuscreenContent(
    mainActivity: MainActivity,
    color: Int,
    pagerState: PagerState,
    scope: CoroutineScope,
    tabDevice: Boolean,
    nightModeMutable: MutableState<Boolean>,
    menupopup: MutableState<String>,
    loadingismodelopen: MutableState<Boolean>,
    navController: NavHostController,
    mark_viewModel: mark_viewModel
): @Composable () -> Unit = {
    val counter = remember { mutableStateOf(false) }
    val oldTestamentState = rememberLazyListState()
    val newTestamentState = rememberLazyListState()
    LaunchedEffect(counter.value) {
        // The effect is keyed on counter.value, so it only restarts when the value changes.
        // Resetting it to false lets the next pick set it true again and restart the effect.
        // Without the reset, a second pick would write true over true and nothing would happen.
        // The restart caused by the reset sees false and does nothing.
        if (counter.value) {
            counter.value = false
            // menupopup switches to the chapter popup's key before the sheet closes, so the popup
            // is already selected when the sheet goes away.
            menupopup.value = utils.theme_two_numberofchapterCount_popup
            menuscreenBooksClose()
        }
    }
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(5.dp), verticalAlignment = Alignment.CenterVertically) {
            // The close arrow runs the same close as a book pick but leaves menupopup unchanged,
            // so no chapter popup follows.
            NoRippleEffectIconButton(onClick = { scope.launch { menuscreenBooksClose() } }) {
                Icon(Icons.Default.KeyboardArrowDown, contentDescription = "close", tint = Color.White)
            }
            // The heading uses fontsizefortoppar, plus 4 on tablets, converted with
            // getNonScaledSp; for example, a base of 18 gives 22 on a tablet.
            Text(
                mainActivity.getString(R.string.allbook), color = Color.White, fontWeight = FontWeight.Bold,
                fontSize = (if (tabDevice) utils.fontsizefortoppar + 4 else utils.fontsizefortoppar).getNonScaledSp(),
                fontFamily = FontFamily(Font(R.font.regular))
            )
        }
        // The tabs and the pager share one pagerState. The selected tab follows currentPage, and a
        // tab tap animates the pager to that page, so swipes and taps stay in step. Page 0 is the
        // Old Testament and page 1 the New.
        TabRow(selectedTabIndex = pagerState.currentPage, backgroundColor = Color(color), contentColor = Color.White) {
            listOf(R.string.tabrow_oldtestament, R.string.tabrow_newtestament).forEachIndexed { page, label ->
                Tab(
                    selected = pagerState.currentPage == page,
                    onClick = { scope.launch { pagerState.animateScrollToPage(page) } },
                    text = { Text(mainActivity.getString(label)) }
                )
            }
        }
        // count = 2 matches the two tabs. Each testament page gets its own remembered
        // LazyListState, so each list keeps its scroll position when the user switches pages.
        // ViewModelProvider scoped to mainActivity returns the activity's single BibleViewModel.
        HorizontalPager(
            count = 2, state = pagerState, modifier = Modifier.fillMaxSize(),
            content = menuScreenHomePagerContent(
                oldTestamentState, readName, ViewModelProvider(mainActivity)[BibleViewModel::class.java], mainActivity,
                nightModeMutable, counter, scope, loadingismodelopen, navController, color, mark_viewModel, newTestamentState
            )
        )
    }
}

/**
 * The chapter popup of the picked book (booknumber is its index in readName): read chapters are
 * tinted; a tap stores book and chapter and opens the reader there.
 */
internal fun popupContent(
    menupopup: MutableState<String>,
    mark_viewModel: mark_viewModel,
    mainActivity: MainActivity,
    scope: CoroutineScope,
    loadingismodelopen: MutableState<Boolean>,
    navController: NavHostController
): @Composable () -> Unit = {
    val book = readName[booknumber]
    Column(Modifier.fillMaxSize().padding(bottom = 60.dp)) {
        // booknumber must be a valid index into readName for the read above. The heading shows
        // booktitle_toalerttop rather than the title of book.
        Text(
            booktitle_toalerttop, Modifier.padding(15.dp), color = Color.Black, fontWeight = FontWeight.Bold,
            fontSize = utils.fontsizefortoppar.getNonScaledSp(), fontFamily = FontFamily(Font(R.font.regular))
        )
        // Five fixed columns hold chapter indices from 0 until no_of_chapter, each labelled
        // chapter + 1, so index 0 shows "1". A cell is tinted when mark_viewModel.finder reports
        // the pair (book_num, zero-based chapter).
        LazyVerticalGrid(columns = GridCells.Fixed(5), modifier = Modifier.padding(horizontal = 10.dp)) {
            items(no_of_chapter) { chapter ->
                Box(
                    Modifier
                        .padding(4.dp)
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(8.dp))
                        .background(if (mark_viewModel.finder(book.book_num, chapter)) Color(0xFFC0FAF6) else Color(0xFFEEEEEE))
                        .clickable {
                            // The book goes into the in-memory booknum and into shared
                            // preferences, and the chapter is stored zero-based. All of this
                            // happens before navigating, so the stored values match the book
                            // number, chapter, title and "0" passed as strings in the route.
                            utils.booknum.value = book.book_num
                            utils.sharedHelper.putInt(mainActivity, utils.booknum_key, book.book_num)
                            utils.sharedHelper.putInt(mainActivity, utils.chapternum, chapter)
                            // Clearing menupopup removes the chapter popup, and loadingismodelopen
                            // is raised before the reader opens.
                            menupopup.value = ""
                            loadingismodelopen.value = true
                            navigateToHomeScreen(navController, book.book_num.toString(), chapter.toString(), book.title, "0")
                        },
                    contentAlignment = Alignment.Center
                ) { Text((chapter + 1).toString(), color = Color.Black) }
            }
        }
    }
}

/** The popup's button once the sheet is closed: back to the book sheet. */
internal fun booksSubmitClick(scope: CoroutineScope, menupopup: MutableState<String>): () -> Unit = {
    menupopup.value = ""
    scope.launch { menuScreenBooks.targetState = true }
}

/**
 * Label for the button that booksSubmitClick handles, drawn in white from R.string.changebook.
 */
internal fun booksSubmitText(mainActivity: MainActivity): @Composable RowScope.() -> Unit =
    { Text(mainActivity.getString(R.string.changebook), color = Color.White) }

/** An outside tap leaves the chapter popup open. */
internal val dismissPopup: () -> Unit = ModalBottomSheetNoOpAction
