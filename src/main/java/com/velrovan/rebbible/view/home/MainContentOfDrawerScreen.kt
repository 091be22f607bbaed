/*
 * Draws the main reading screen shown beside the drawer. Its content is tilted around the Y axis
 * according to how far the theme-five row has scrolled, on a black or white background chosen by
 * isDark. Nearly every parameter, plus a coroutine scope remembered here and several values read
 * outside the function, is passed unchanged to DismissibleAppBar. While the row still shows item
 * 0, an arrow card is drawn over the content, and tapping it scrolls the row forward, which
 * flattens the tilt.
 */
package com.velrovan.rebbible.view.home

import android.annotation.SuppressLint
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.verse_viewModel
import kotlinx.coroutines.launch


@SuppressLint("SuspiciousIndentation")
@OptIn(ExperimentalFoundationApi::class)
@ExperimentalFoundationApi
@Composable
fun MaincontentofDrawerScreen(
    mainActivity: MainActivity,
    navController: NavHostController,
    markasreadcolor: MutableState<Color>,
    verModel: verse_viewModel,
    fonterFamily: MutableState<FontFamily>,
    modifier: Modifier,
    pagerState: PagerState,
    pagerStateforlazycolumn: LazyListState,
    themefiveLazyRowstate: LazyListState,
    oldtestmentbooklazycolumn: LazyListState,
    newtestmentbooklazycolumn: LazyListState,
    countpopupScrollstate: LazyListState,
    bookListPopup: MutableTransitionState<Boolean>,
    toolbarOffsetHeightPx: MutableState<Int>,
    versevalue: VerseScreenUiUpdate,
    ChapterOnClick: (Int) -> Unit,
    bookname: String,
    openSettingMenu: () -> Unit,
    openCommentry: ()->Unit,
    modelBottomSheetState:(Boolean)->Unit,
    textBlinker: MutableState<Color>,
    homeViewmodelObj: homeViewmodel,
    ThemeSevenHomeScreen: @Composable () -> Unit,
    isDark: Boolean,
) {
    val backgroundcolor = if (isDark) Color.Black else Color.White
    // The scope is tied to this composition. It is shared with DismissibleAppBar as insidescope
    // and also runs the arrow's scroll animation below.
    val coroutineScope = rememberCoroutineScope()
    Box(
        modifier = Modifier
            .graphicsLayer {
                // Tilt the content while the theme-five row is scrolled near its start
                rotationY = if (themefiveLazyRowstate.firstVisibleItemIndex == 1 || themefiveLazyRowstate.firstVisibleItemScrollOffset > 143)
                    // The content is flat once the row reaches item 1 or scrolls past 143 px.
                    // Otherwise the angle is offset/15 - 10, so an offset of 0 gives -10 degrees,
                    // 90 gives -4, and 143 gives about -0.47, easing toward flat near the cutoff.
                    0f
                else themefiveLazyRowstate.firstVisibleItemScrollOffset.toFloat() / 15 - 10
            }
            .fillMaxSize()
    ) {
        // Only this outer Column uses the caller's modifier. The Box and Column inside it fill the
        // space and repeat the same background.
        Column(modifier = modifier.background(backgroundcolor)) {
            Box(
                modifier =
                Modifier.fillMaxSize().background(backgroundcolor)
            ) {
                Column(
                    modifier = Modifier.fillMaxSize().background(backgroundcolor)
                ) {
                    // booknum comes from utils, while chapernum, sliderPosition, fontSpacing,
                    // lineheight, theme and tts_index are read from outside this function. The
                    // values passed are whatever they hold when this call runs.
                    DismissibleAppBar(
                        mainActivity = mainActivity,
                        booknum = utils.booknum,
                        chapernum = chapernum,
                        navController = navController,
                        fonterFamily = fonterFamily,
                        sliderPosition = sliderPosition.value,
                        fontSpacing = fontSpacing.value,
                        lineheight = lineheight.value,
                        darkmode = isDark,
                        theme = theme.value,
                        index = tts_index,
                        pagerStateforlazycolumn = pagerStateforlazycolumn,
                        markasreadcolor = markasreadcolor,
                        verModel = verModel,
                        insidescope = coroutineScope,
                        pagerState = pagerState,
                        themefiveLazyRowstate = themefiveLazyRowstate,
                        oldtestmentbooklazycolumn = oldtestmentbooklazycolumn,
                        newtestmentbooklazycolumn = newtestmentbooklazycolumn,
                        countpopupScrollstate = countpopupScrollstate,
                        bookListPopup = bookListPopup,
                        toolbarOffsetHeightPx = toolbarOffsetHeightPx,
                        versevalue = versevalue,
                        ChapterOnClick = ChapterOnClick,
                        bookname = bookname,
                        openSettingMenu = openSettingMenu,
                        openCommentry = openCommentry,
                        modelBottomSheetState = modelBottomSheetState,
                        textBlinker = textBlinker,
                        homeViewmodelObj = homeViewmodelObj,
                        ThemeSevenHomeScreen = ThemeSevenHomeScreen
                    )

                }
            }
        }
        // This check reads the row state during composition, so the arrow appears and disappears
        // as the row moves on and off item 0.
        if (themefiveLazyRowstate.firstVisibleItemIndex == 0) {
            // The card reuses the caller's modifier and adds a click handler without a ripple.
            Card(modifier = modifier.noRippleClickable {
                coroutineScope.launch {
                    // This scrolls to item 1 with a 47 px offset. Reaching index 1 sets the
                    // rotation to 0 and removes this card on the next composition.
                    themefiveLazyRowstate.animateScrollToItem(1, 47)
                }
            }, backgroundColor = Color.Transparent, elevation = 0.dp) {
                Icon(
                    painter = painterResource(id = R.drawable.icon_arrowopen),
                    contentDescription = "",
                    modifier = Modifier
                )
            }
        }
    }
}
