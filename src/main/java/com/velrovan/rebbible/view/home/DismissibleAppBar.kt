/*
 * Builds the home reading screen as a full-size Box with three stacked layers: the verse list (or
 * the theme 7 screen), a top column holding the toolbar and its controls, and a bottom bar. Every
 * nested scroll from the list passes through one connection that tracks a toolbar offset between
 * -70 and 0 pixels. That offset is handed to the list, the top bar, the commentary holder and the
 * bottom bar, so all of them follow the same scroll. Taps on a chapter video become a JSON route
 * argument for the video detail screen.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Card
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.gson.Gson
import com.velrovan.rebbible.Entity.ApiEntity.chapterwisevideo.chapterwise_videos.Data
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.commonUI.stringEncoder
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.ScrollConnection
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope

// DismissibleAppBar lays out the verse list, the collapsing top bar, the commentary holder
// and the bottom bar host.


// Shows a progress bar under the top bar while offline data is being fetched

// region DismissAppBar
@OptIn(ExperimentalPagerApi::class)
@Composable
fun DismissibleAppBar(
    mainActivity: MainActivity,
    booknum: MutableState<Int>,
    chapernum: MutableState<Int>,
    navController: NavHostController,
    fonterFamily: MutableState<FontFamily>,
    sliderPosition: Float,
    fontSpacing: Float,
    lineheight: Float,
    darkmode: Boolean,
    theme: String,
    index: MutableState<Int>,
    pagerStateforlazycolumn: LazyListState,
    markasreadcolor: MutableState<Color>,
    verModel: verse_viewModel,
    insidescope: CoroutineScope,
    pagerState: PagerState,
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
    openCommentry: () -> Unit,
    modelBottomSheetState: (Boolean) -> Unit,
    textBlinker:MutableState<Color>,
    homeViewmodelObj: homeViewmodel,
    ThemeSevenHomeScreen: @Composable () -> Unit,
) {

    // The highlight colour starts as yellow and the visibility flag starts false; both are
    // remembered, so they survive recomposition, and they are passed to LazyScrollView as
    // colorfortopbar and showtop.
    var highlightColor = remember { mutableStateOf(Color.Yellow) }
    val highlightVisible = remember { mutableStateOf(false) }


    // The connection is remembered without keys, so it keeps writing to the toolbarOffsetHeightPx
    // state passed on first composition.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                // available.y is negative when content scrolls up, which pushes the offset toward
                // -70, and positive when it scrolls down, which pulls it back toward 0.
                val newOffset = toolbarOffsetHeightPx.value + available.y
                // Example: an offset of -50 with a drag of -40 gives -90, which is clamped to -70;
                // a drag of +30.6 from -70 gives -39.4, and toInt truncates that to -39.
                toolbarOffsetHeightPx.value = newOffset.coerceIn(-70f, 0f).toInt()
                // Returning Offset.Zero consumes nothing, so the list still receives the whole
                // scroll while the toolbar offset moves alongside it.
                return Offset.Zero

            }
        }
    }

    // Children of this Box are drawn in order, so the top column and the bottom card sit above the
    // list, and nestedScroll here sees scrolls from any scrollable inside it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(connection = nestedScrollConnection),
        contentAlignment = Alignment.TopStart,

        ) {

        // Theme 7 replaces only the verse list; the top column and the bottom bar below are still
        // composed.
        if (utils.APPTHEME == 7) {
            ThemeSevenHomeScreen()
        } else {

            // Copies the video Data with each field passed through stringEncoder, serializes the
            // copy with Gson and appends the JSON after a slash as the route argument of the video
            // detail screen.
            val OnChapterwiseShareImage: (Data) -> Unit = { it: com.velrovan.rebbible.Entity.ApiEntity.chapterwisevideo.chapterwise_videos.Data ->

                val newchapterwisevideoobj =
                    com.velrovan.rebbible.Entity.ApiEntity.chapterwisevideo.chapterwise_videos.Data(
                        book_num = it.book_num.stringEncoder(),
                        chapter_id = it.chapter_id.stringEncoder(),
                        id = it.id.stringEncoder(),
                        version_id = it.version_id.stringEncoder(),
                        videoDuration = it.videoDuration.stringEncoder(),
                        video_name = it.video_name.stringEncoder(),
                        video_thumbimage = it.video_thumbimage.stringEncoder(),
                        video_url = it.video_url.stringEncoder(),
                    )
                var jsonprofileviewscreenobj = Gson().toJson(newchapterwisevideoobj)

                navController.navigate(Screen.ChapterwiseVideoDetailScreen.route + "/${jsonprofileviewscreenobj}")

            }

            // A null video from the list is ignored by the let call, so navigation happens only
            // for non-null Data.
            LazyScrollView(
                mainActivity = mainActivity,
                colorfortopbar = highlightColor,
                fonterFamily = fonterFamily,
                sliderPosition = sliderPosition,
                fontSpacing = fontSpacing,
                lineheight = lineheight,
                darkmode = darkmode,
                showtop = highlightVisible,
                theme = theme,
                indexs = index,
                pagerStateforlazycolumn = pagerStateforlazycolumn,
                markasreadcolor = markasreadcolor,
                verModel = verModel,
                toolbarOffsetHeightPx = toolbarOffsetHeightPx,
                versevalue = versevalue,
                textBlinker = textBlinker,
                onNavigateChapterVideoDetails = { it?.let(OnChapterwiseShareImage) },
                homeViewmodelObj = homeViewmodelObj
            )

        }

        Column(
            Modifier
                .align(Alignment.TopCenter)
                .noRippleClickable { },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // The progress bar appears only while the shared gettingOfflineDataLoader flag is
            // true.
            if (gettingOfflineDataLoader.value) {

                // parseColor throws IllegalArgumentException when theme is not a colour string
                // that Android can parse, so theme must hold one such as "#RRGGBB"; in dark mode
                // it is not parsed here.
                val progressBarColor =
                    if (darkmode) Color.Black else Color(android.graphics.Color.parseColor(theme))

                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    color = progressBarColor,
                    backgroundColor = Color.White
                )
            }

            // Remembered with the three list states as keys, so the lambda is rebuilt whenever one
            // of them changes; its CoroutineScope argument is unused, and because the lambda is
            // suspend, topappbarhide must call it from a coroutine.
            val toolbarScrollEvent: suspend (CoroutineScope, OnScrollEvent, Int) -> Unit =
                remember(
                    oldtestmentbooklazycolumn,
                    newtestmentbooklazycolumn,
                    pagerStateforlazycolumn
                ) {
                    { _: CoroutineScope, event: OnScrollEvent, index: Int ->
                        when (event) {
                            // The index is an item position in the old testament book list.
                            OnScrollEvent.OldTestament -> {
                                oldtestmentbooklazycolumn.animateScrollToItem(index)
                            }

                            OnScrollEvent.NewTestament -> {
                                newtestmentbooklazycolumn.animateScrollToItem(index)
                            }


                            // For chapter counts the verse list itself is scrolled to the item.
                            OnScrollEvent.ChapterCount -> {
                                pagerStateforlazycolumn.animateScrollToItem(index)
                            }

                            // Example: index 0 scrolls the old testament list to its top, and any
                            // other index, such as 1, scrolls the new testament list to its top.
                            OnScrollEvent.ScrollFirst -> (if (index == 0) oldtestmentbooklazycolumn else newtestmentbooklazycolumn).animateScrollToItem(0)
                        }
                    }
                }

            // A bound reference to the view model's ChapterCountPopupEvent, passed so the top bar
            // can change the chapter count popup state.
            val chapterCountPopupEvent = homeViewmodelObj::ChapterCountPopupEvent
            // The top bar gets the same offset state the scroll connection writes, so it can move
            // with the list.
            topappbarhide(
                navController,
                toolbarOffsetHeightPx = toolbarOffsetHeightPx,
                pagerState = pagerState,
                countpopupScrollstate = countpopupScrollstate,
                bookListPopup = bookListPopup,
                ChapterOnClick = ChapterOnClick,
                bookname = bookname,
                openSettingMenu = openSettingMenu,
                modelBottomSheetState = modelBottomSheetState,
                mainActivity = mainActivity,
                themefiveLazyRowstate = themefiveLazyRowstate,
                insidescope = insidescope,
                OnClickScroll = toolbarScrollEvent,
                ChapterCountListPopupState = chapterCountPopupEvent,
                darkmode = darkmode,
            )

            // Auto-scroll control and commentary view holder
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier.align(alignment = Alignment.CenterEnd),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                )
                {
                    // The auto-scroll control is shown only while the AUTOSCROLLENABLE preference
                    // is false.
                    if (!utils.sharedHelper.getBoolean(mainActivity, "AUTOSCROLLENABLE")) {
                        // Because this is a lambda, every call reads the current popup flags; it
                        // is true when the book list, the commentary or chapter count popup, the
                        // bottom sheet, the audio sheet is open, or popUp_state is non-zero.
                        val isAnyOtherActionAvilable = {
                            bookListPopup.currentState || homeViewmodelObj.commentrypopup || homeViewmodelObj.ChapterCountPopup || homeViewmodelObj.modelbottomsheetsingleswipe || chooseaudiotexttospeechsheet.value || popUp_state.value != 0
                        }

                        ScrollConnection(
                            modifier = Modifier.padding(
                                horizontal = 6.dp,
                                vertical = 6.dp
                            ), listState = pagerStateforlazycolumn,
                            themeColor = Color(android.graphics.Color.parseColor(theme)), isAnyOtherActionAvilable = isAnyOtherActionAvilable
                        )
                    }

                    // The commentary holder needs both stored preference ints to be non-zero and
                    // the reading plan description screen not to be active.
                    if (utils.sharedHelper.getInt(mainActivity, "commentrybibleAPPId") != 0 && utils.sharedHelper.getInt(mainActivity, "commentrybibleisenable") != 0 && utils.readingplanScreenHandler != Screen.readingplansdesc.route) {
                        commentryviewholder(
                            mainActivity = mainActivity,
                            booknum = booknum,
                            chapernum = chapernum,
                            toolbarOffsetHeightPx = toolbarOffsetHeightPx,
                            openCommentry = openCommentry,
                            CommentryBibleLoaderState = {
                                homeViewmodelObj.CommentryBibleDataLoader = it
                            },
                        )
                    }
                }
            }

        }

        // The bottom bar is hidden on the reading plan description screen, matching the condition
        // on the commentary holder.
        if (utils.readingplanScreenHandler != Screen.readingplansdesc.route) {
            // A transparent card with zero elevation pins the bar to the bottom edge without
            // drawing a background or shadow of its own.
            Card(
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                backgroundColor = Color.Transparent,
                elevation = 0.dp
            ) {

                // The bottom bar reads the same offset state and verse list state as the top bar,
                // so both bars react to the same scroll.
                bottombarhide(
                    mainActivity = mainActivity,
                    navController = navController,
                    toolbarOffsetHeightPx = toolbarOffsetHeightPx,
                    pagerStateforlazycolumn = pagerStateforlazycolumn,
                    modelBottomSheetState = modelBottomSheetState,
                    bottomBarModifier = Modifier,
                    isDark = darkmode
                )

            }
        }
    }

}

// endregion
