/*
 * Draws the app's top bar in Jetpack Compose and picks one of three layouts from utils.APPTHEME:
 * 4, 8, or any other value. Outside the reading-plan description route, each layout puts menu
 * icons at the start, the current book name in the middle and search or settings icons at the end.
 * On that route the start icons become a single back arrow and the end icons are dropped. Taps
 * either navigate through navController or call the caller's callbacks. Some first write shared
 * values imported from the home package (bookTitle, tempbooknumber, chaptercount, popUp_state, the
 * search values), so those writes come before the callback. Themes 4 and 8 animate the bar's
 * height and collapse it while the list scrolls down past its first item; the default layout stays
 * at 70 dp. In theme 4 and the phone version of the default layout, the book title is shrunk in
 * 10% steps until its measured width fits.
 */
package com.velrovan.rebbible.view

import android.graphics.Color
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController

import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.nonScaledSp
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.navigation.navigateBack
import com.velrovan.rebbible.navigation.timerViewModel
import com.velrovan.rebbible.view.commonComponent.NoRippleEffectIconButton
import com.velrovan.rebbible.view.home.OnScrollEvent
import com.velrovan.rebbible.view.home.PopUpOpenCloseEvent
import com.velrovan.rebbible.view.home.bookTitle
import com.velrovan.rebbible.view.home.chapernum
import com.velrovan.rebbible.view.home.chaptercount
import com.velrovan.rebbible.view.home.isScrollingUp
import com.velrovan.rebbible.view.home.noRippleClickable
import com.velrovan.rebbible.view.home.objectForNavigationHelper
import com.velrovan.rebbible.view.home.popUp_state
import com.velrovan.rebbible.view.home.readName
import com.velrovan.rebbible.view.home.startIndex
import com.velrovan.rebbible.view.home.tempbooknumber
import com.velrovan.rebbible.view.home.theme
import com.velrovan.rebbible.viewModel.BibleViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Every layout offsets itself vertically by toolbarOffsetHeightPx, and the Int is used directly as
 * dp. Only themes 4 and 8 read pagerStateforlazycolumn, to decide collapse. bookname is the title
 * in theme 8 and the default layout; theme 4 looks the name up through BibleViewModel instead.
 * themefiveLazyRowstate and insidescope are used only by the default layout's theme-5 menu tap.
 * OnClickScroll and ChapterOnClick are used only by theme 8. Each theme colour goes through
 * Color.parseColor, which throws IllegalArgumentException on text it cannot parse, so theme.value
 * must always hold a parseable colour string.
 */
@Composable
fun TopAppBarViewComponet(
    navController: NavHostController,
    toolbarOffsetHeightPx: MutableState<Int>,
    pagerState: PagerState,
    pagerStateforlazycolumn: LazyListState,
    bookListPopup: MutableTransitionState<Boolean>,
    ChapterOnClick: (Int) -> Unit,
    bookname: String,
    openSettingMenu: () -> Unit,
    modelBottomSheetState: (Boolean) -> Unit,
    mainActivity: MainActivity,
    themefiveLazyRowstate: LazyListState,
    insidescope: CoroutineScope,
    OnClickScroll: suspend CoroutineScope.(OnScrollEvent, Int) -> Unit,
    ChapterCountListPopupState: (PopUpOpenCloseEvent) -> Unit,
    darkmode: Boolean
) {

    // This scope is tied to the composition and is cancelled when the bar leaves it. Theme 8 needs
    // it because OnClickScroll is a suspend function and has to be launched from a click handler.
    val coroutineScope = rememberCoroutineScope()

    // The branches for 4 and 8 build their own layouts, and every other value shares the default
    // layout at the end. Inside the default layout, further checks of APPTHEME choose icons and
    // actions per theme.
    when (utils.APPTHEME) {
        // Theme 4 is a three-slot Row with weights 0.5, 1 and 0.5. The side slots are Cards
        // rounded only on the inner side and the middle slot holds the pill-shaped title card.
        4 -> {

            // derivedStateOf recomposes readers only when the result flips between true and false,
            // not on every change of the scroll index. remember has no key, so the derived state
            // keeps reading the list state that was passed on the first composition.
            val firstItemVisible by remember {
                derivedStateOf {
                    pagerStateforlazycolumn.firstVisibleItemIndex == 0
                }
            }

            // The view model is fetched from the activity's ViewModelProvider, so it is the same
            // instance that other screens of this activity get for BibleViewModel. Here it only
            // supplies the book name for utils.booknum.
            val model: BibleViewModel = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)
            // The bar stays at 70 dp while the first item is visible or startIndex holds something
            // other than -1. Otherwise it shows 70 dp while isScrollingUp reports true and 0 dp
            // while it reports false. For example, scrolling down at item 5 with startIndex -1
            // gives 0 dp, and the bar hides.
            val newContent: Dp =
                if (!firstItemVisible && startIndex.value == -1) {
                    if (pagerStateforlazycolumn.isScrollingUp()) 70.dp else 0.dp
                } else {
                    70.dp
                }

            // A change of target does not jump. It runs a 300 ms tween from the current height,
            // and the Row reads height.value on each frame.
            val height = animateDpAsState(newContent, animationSpec = tween(300))


            // The modifier order is offset, then background, then the animated height. The whole
            // bar is moved by toolbarOffsetHeightPx and painted only over the current animated
            // height. Because this branch already fixes APPTHEME at 4, the background always takes
            // the first colour pair, chosen by darkmode.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(x = 0.dp, y = toolbarOffsetHeightPx.value.dp)
                    .background(
                        if (utils.APPTHEME == 4) ComposeColor(Color.parseColor(if(darkmode) "#454545" else "#f6f6f6")) else ComposeColor(
                                Color.parseColor(
                                    if (darkmode) "#000000" else theme.value
                                )
                            )
                    )
                    .height(height.value)
                    .shadow(0.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically

            ) {
                // Off the reading-plan description route, the left slot holds the menu and
                // optional subscription icons at full width. On that route it holds only a back
                // arrow in a half-width card.
                if (utils.readingplanScreenHandler != Screen.readingplansdesc.route) {
                    Box(modifier = Modifier.weight(0.5f), contentAlignment = Alignment.TopStart) {
                        Card(
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .width(utils.size90Helight.dp)
                                .padding(start = 0.dp, top = 6.dp, end = 0.dp, bottom = 6.dp),
                            shape = RoundedCornerShape(topEnd = 20.dp, bottomEnd = 20.dp),
                            backgroundColor = ComposeColor(
                                Color.parseColor(
                                    if (darkmode) "#000000" else theme.value
                                )
                            )
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically) {

                                // This opens the hamburger menu screen by route. Theme 4 has no
                                // bottom-sheet path here, unlike theme 8 and the default layout.
                                NoRippleEffectIconButton(onClick = {

                                    navController.navigate(Screen.hambarMenuScreen.route)

                                }) {

                                    Icon(
                                        painterResource(R.drawable.widget),
                                        contentDescription = null,
                                        tint = ComposeColor.White
                                    )
                                }

                                // The subscription icon appears only when utils.sharedHelper
                                // returns "1" for that key. utils.activity must be non-null at
                                // this point, because the !! throws otherwise.
                                if (utils.sharedHelper.getString(utils.activity!!, "SUBSCRIPTIONISENABLE") == "1") {
                                    NoRippleEffectIconButton(onClick = {

                                        navController.navigate(Screen.subscription.route)

                                    }) {

                                        Icon(
                                            painterResource(R.drawable.ads_break),
                                            contentDescription = null,
                                            tint = ComposeColor.White
                                        )
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // On the reading-plan description route the card is half the normal
                    // utils.size90Helight width, since it holds a single icon.
                    Box(modifier = Modifier.weight(0.5f), contentAlignment = Alignment.TopStart) {
                        Card(
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .width((utils.size90Helight / 2).dp)
                                .padding(start = 0.dp, top = 6.dp, end = 0.dp, bottom = 6.dp),
                            shape = RoundedCornerShape(topEnd = 20.dp, bottomEnd = 20.dp),
                            backgroundColor = ComposeColor(
                                Color.parseColor(
                                    if (darkmode) "#000000" else theme.value
                                )
                            )
                        ) {
                            Row {

                                // navigateBack is used here instead of a new navigation, so the
                                // back arrow returns to the screen that opened the reading-plan
                                // description.
                                NoRippleEffectIconButton(onClick = {

                                    navigateBack(navController)

                                }) {

                                    Icon(
                                        Icons.Default.KeyboardArrowLeft,
                                        contentDescription = null,
                                        tint = ComposeColor.White
                                    )
                                }
                            }
                        }
                    }
                }

                // size is 145 on tablets and 120 otherwise. It serves three purposes: the title
                // card width when APPTYPE is 2, the width of the box around the title text, and
                // the width limit in the shrink loop below.
                val size = if(utils.TabDevice(mainActivity)) 145 else 120
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {

                    // For APPTYPE 2 the card is exactly size dp wide; for other app types it takes
                    // utils.size180 dp. The height is fixed at 55 dp, so the title text has to fit
                    // in one line.
                    Card(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(start = 7.dp, top = 6.dp, end = 7.dp, bottom = 6.dp)
                            .wrapContentHeight()
                            .height(55.dp)
                            .align(Alignment.Center)
                            .width(if (utils.APPTYPE == 2) size.dp else utils.size180.dp),
                        shape = RoundedCornerShape(50),
                        backgroundColor = ComposeColor(
                            Color.parseColor(
                                if (darkmode) "#000000" else theme.value
                            )
                        )
                    ) {

                        Box(modifier = Modifier.fillMaxWidth()) {
                            Box(
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .fillMaxWidth()
                            ) {
                                // textSize is a local var, so every recomposition starts again
                                // from 25 sp on tablets or 20 sp elsewhere and shrinks from there.
                                // Nothing carries over between recompositions.
                                var textSize = if (utils.TabDevice(mainActivity)) 25.nonScaledSp else 20.nonScaledSp
                                // The measured string and style must match the Text drawn below:
                                // the same leading and trailing spaces, font, weight and size.
                                // Otherwise the width check would not describe what is actually
                                // drawn. A null book name measures as just the two spaces.
                                val calculateIntrinsics = @Composable {
                                    ParagraphIntrinsics(
                                        text = " ${model.getBookname(utils.booknum.value) ?: ""} ",
                                        style = TextStyle(
                                            fontSize = textSize,
                                            fontWeight = FontWeight.SemiBold,
                                            fontFamily = FontFamily(Font(R.font.regular))
                                        ),
                                        density = LocalDensity.current,
                                        fontFamilyResolver = createFontFamilyResolver(LocalContext.current)
                                    )
                                }
                                // Measuring happens before layout, so the final font size is known
                                // when the Text is first drawn.
                                var intrinsics = calculateIntrinsics()
                                // shrink the title until it fits the available width
                                with(LocalDensity.current) {
                                    // size is converted as sp to pixels, so the limit scales with
                                    // density. Each pass multiplies the size by 0.9 and measures
                                    // again. For example, 20 sp becomes 18 sp, then 16.2 sp, then
                                    // 14.58 sp, stopping at the first size whose width fits. A
                                    // short name fits on the first check and keeps its starting
                                    // size.
                                    while (intrinsics.maxIntrinsicWidth > size.nonScaledSp.toPx()) {
                                        textSize *= 0.9f
                                        intrinsics = calculateIntrinsics()
                                    }
                                }

                                Box(
                                    modifier = Modifier
                                        .height(45.dp)
                                        .wrapContentWidth()
                                        .background(
                                            ComposeColor(
                                                Color.parseColor(
                                                    if (darkmode) "#000000" else theme.value
                                                )
                                            )
                                        )
                                        .clip(RoundedCornerShape(10.dp))
                                )

                                // The name box and the optional chapter number sit side by side
                                // inside the centred box.
                                Row(verticalAlignment = Alignment.CenterVertically) {

                                    Box(
                                        modifier = Modifier.width(size.dp),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // The text is drawn at the size that the loop above
                                        // settled on. Tapping it sets bookListPopup's target to
                                        // true, which starts the opening transition for whatever
                                        // observes that state.
                                        Text(
                                            text = " ${model.getBookname(utils.booknum.value) ?: ""} ",
                                            modifier = Modifier
                                                .background(
                                                    ComposeColor(
                                                        Color.parseColor(
                                                            if (darkmode) "#000000" else theme.value
                                                        )
                                                    )
                                                )
                                                .noRippleClickable {
                                                    bookListPopup.targetState = true
                                                },
                                            style = TextStyle(
                                                color = ComposeColor.White,
                                                fontSize = textSize,
                                                fontWeight = FontWeight.SemiBold,
                                                fontFamily = FontFamily(Font(R.font.regular)),
                                                textAlign = TextAlign.Center,
                                                lineHeight = 80.nonScaledSp
                                            )
                                        )
                                    }

                                    // The divider and chapter number are shown only when APPTYPE
                                    // is 1. Other app types show the book name alone.
                                    if (utils.APPTYPE == 1) {
                                        Divider(
                                            modifier = Modifier
                                                .fillMaxHeight()
                                                .width(5.dp)
                                                .padding(start = 2.dp, end = 2.dp)
                                                .background(ComposeColor.White)
                                        )

                                        // chapernum is zero-based and shown plus one, so a value
                                        // of 0 displays "1".
                                        Text(
                                            text = (chapernum.value + 1).toString(),
                                            modifier = Modifier
                                                .padding(start = 5.dp, end = 6.dp)
                                                .width(utils.hometextverssize.dp)
                                                .noRippleClickable {
                                                    // The book number and title are written to the
                                                    // shared values before the OPEN event is sent. That
                                                    // way they are already set when the open is handled.
                                                    tempbooknumber = utils.booknum.value
                                                    bookTitle = model.getBookname(utils.booknum.value) ?: ""
                                                    ChapterCountListPopupState(PopUpOpenCloseEvent.OPEN)
                                                },
                                            color = ComposeColor.White,
                                            fontSize = if (!utils.isTabDevice(mainActivity)) 14.nonScaledSp else utils.fontsizefortoppar.nonScaledSp,
                                            fontWeight = FontWeight.Bold,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // The right slot mirrors the left one: it shows search and settings off the
                // reading-plan description route, and an empty weighted box on it.
                if (utils.readingplanScreenHandler != Screen.readingplansdesc.route) {
                    Box(modifier = Modifier.weight(0.5f), contentAlignment = Alignment.TopStart) {
                        Card(
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .width(utils.size90Helight.dp)
                                .align(Alignment.CenterEnd)
                                .padding(top = 6.dp, bottom = 6.dp),
                            shape = RoundedCornerShape(topStart = 20.dp, bottomStart = 20.dp),
                            backgroundColor = ComposeColor(
                                Color.parseColor(
                                    if (darkmode) "#000000" else theme.value
                                )
                            )
                        ) {
                            Row {

                                // Before navigating, the shared search values are reset to -1, -1
                                // and 0. The search route then starts from these values rather
                                // than from the last search's.
                                NoRippleEffectIconButton(onClick = {
                                    booknum_for_search = -1
                                    searchByTopicCategoryId.value = -1
                                    tabIndex = 0
                                    navController.navigate(Screen.search.route)

                                }) {

                                    Icon(
                                        painterResource(R.drawable.search),
                                        contentDescription = null,
                                        tint = ComposeColor.White
                                    )
                                }

                                // In theme 4, settings is opened through the caller's
                                // openSettingMenu callback, not by navigating to a route.
                                NoRippleEffectIconButton(onClick = {

                                    openSettingMenu()

                                }) {

                                    Icon(
                                        painterResource(R.drawable.setting),
                                        contentDescription = null,
                                        tint = ComposeColor.White
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // This box is empty, but its 0.5 weight keeps the middle slot at the same
                    // share of the width, so the title stays centred when the right-side icons are
                    // hidden.
                    Box(modifier = Modifier.weight(0.5f), contentAlignment = Alignment.TopStart) {
                    }
                }
            }
        }
        // Theme 8 stacks two parts in a Column. The first is the animated bar with start icons, a
        // centred bordered title and a settings icon. The second is TopAppBarChapterCountView
        // below it, and both parts share the same vertical offset.
        8 -> {

            val firstItemVisible by remember {
                derivedStateOf {
                    pagerStateforlazycolumn.firstVisibleItemIndex == 0
                }
            }

            // This uses the same collapse rule as theme 4: 70 dp near the top or while startIndex
            // is not -1, and otherwise 70 or 0 dp depending on the scroll direction.
            val newContent: Dp =
                if (!firstItemVisible && startIndex.value == -1) {
                    if (pagerStateforlazycolumn.isScrollingUp()) 70.dp else 0.dp
                } else {
                    70.dp
                }

            // This animates to the new height over 300 ms.
            val height = animateDpAsState(newContent, animationSpec = tween(300))

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {


                    // Here the height is applied before the offset, and the background follows the
                    // theme colour, or black in dark mode. The bar keeps square top corners and 10
                    // dp rounded bottom corners.
                    Box(
                        modifier = Modifier
                            .height(height.value)
                            .offset(x = 0.dp, y = toolbarOffsetHeightPx.value.dp)
                            .fillMaxWidth()
                            .background(if (!darkmode) ComposeColor(Color.parseColor(theme.value)) else ComposeColor(Color.parseColor("#000000")))
                            .clip(
                                RoundedCornerShape(
                                    topStart = 0.dp, topEnd = 0.dp,
                                    bottomEnd = 10.dp, bottomStart = 10.dp
                                )
                            )
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(start = utils.size10.dp)
                                .align(Alignment.CenterStart),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The start row holds the widget and optional subscription icons, or
                            // only a back arrow on the reading-plan description route.
                            if (utils.readingplanScreenHandler != Screen.readingplansdesc.route) {

                                // If popUp_state equals utils.heightforcircleshapeforcolor, it is
                                // reset to 0 before the bottom sheet is requested. Any other value
                                // is left unchanged.
                                HomeScreenTopAppBarWidgetIcon(onClickIcon = {

                                    if (popUp_state.value == utils.heightforcircleshapeforcolor) {
                                        popUp_state.value = 0
                                    }

                                    modelBottomSheetState(true)
                                })

                                // This is the same subscription check as theme 4, but it passes
                                // mainActivity to the shared helper instead of utils.activity.
                                if (utils.sharedHelper.getString(mainActivity, "SUBSCRIPTIONISENABLE") == "1") {

                                    // On tablets, a 5 dp spacer separates the subscription icon
                                    // from the widget icon.
                                    if (utils.isTabDevice(mainActivity)) {
                                        Spacer(Modifier.padding(5.dp))
                                    }

                                    Icon(
                                        painter = painterResource(R.drawable.ads_break),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(utils.homeScreeniconfortopbar.dp)
                                            .padding(top = 4.dp)
                                            .clickable(
                                                interactionSource = utils.interactionSource,
                                                indication = null
                                            ) {
                                                navController.navigate(Screen.subscription.route)
                                            },
                                        tint = ComposeColor.White
                                    )
                                }
                            } else {


                                // On the reading-plan description route the start row holds only
                                // this back control, which calls navigateBack.
                                HomeScreenTopAppBarBackArrow(onClickIcon = {

                                    navigateBack(navController)


                                })


                            }
                        }

                        // The title width is the screen width minus room for four icons, with 15
                        // dp added per icon on phones. For example, a 400 dp screen with 30 dp
                        // icons gives 400 − 45 × 4 = 220 dp on a phone and 400 − 30 × 4 = 280 dp
                        // on a tablet.
                        val titlewidth = LocalConfiguration.current.screenWidthDp -
                                (if (!utils.isTabDevice(mainActivity)) utils.homeScreeniconfortopbar + 15 else utils.homeScreeniconfortopbar) * 4

                        // widthIn only caps the width, so a short name gives a narrower card. The
                        // card keeps a 2 dp white border in both modes.
                        Card(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .widthIn(max = titlewidth.dp)
                                .height(45.dp),
                            shape = RoundedCornerShape(50),
                            backgroundColor = if (darkmode) ComposeColor.Black else ComposeColor(Color.parseColor(theme.value)),
                            border = BorderStroke(2.dp, ComposeColor.White)
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .clip(RoundedCornerShape(10.dp)),
                                contentAlignment = Alignment.Center
                            ) {
                                // When bookname changes, the old and new titles cross-fade at the
                                // same time. The lambda gets the target value, so the outgoing
                                // text keeps its old name while it fades.
                                AnimatedContent(
                                    targetState = bookname,
                                    transitionSpec = { fadeIn() togetherWith fadeOut() }
                                ) { targetBookname ->
                                    Text(
                                        text = " $targetBookname ",
                                        modifier = Modifier.noRippleClickable {
                                            bookListPopup.targetState = true
                                        },
                                        color = ComposeColor.White,
                                        textAlign = TextAlign.Center
                                    )
                                }
                            }
                        }

                        // The settings icon sits at the end. On the reading-plan description route
                        // the row is empty.
                        Row(
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .padding(end = utils.size10.dp)
                        ) {
                            if (utils.readingplanScreenHandler != Screen.readingplansdesc.route) {
                                // Theme 8 navigates to the settings route rather than calling
                                // openSettingMenu.
                                HomeScreenTopAppSettingIcon(onClickIcon = {
                                    navController.navigate(Screen.newSettingScreen.route)
                                })
                            }
                        }
                    }

                    // The chapter strip gets the current book number, the bar colour, the same
                    // vertical offset as the bar and ChapterOnClick. The trailing lambda passed to
                    // it does nothing on the reading-plan description route.
                    TopAppBarChapterCountView(
                        utils.booknum.value,
                        ComposeColor(Color.parseColor(if (darkmode) "#000000" else theme.value)),
                        Modifier.offset(x = 0.dp, y = toolbarOffsetHeightPx.value.dp),
                        ChapterOnClick
                    ) {
                        if (utils.readingplanScreenHandler != Screen.readingplansdesc.route) {
                            tempbooknumber = utils.booknum.value
                            ChapterCountListPopupState(PopUpOpenCloseEvent.OPEN)
                            // The call is null-safe, so it is skipped when timerViewModel is null.
                            timerViewModel?.holdAdsPopupisOpen()
                            // The chapter count comes from the first readName entry with the
                            // current book number. If no entry matches, chaptercount becomes 0.
                            val book = readName.firstOrNull { it.book_num == utils.booknum.value }
                            chaptercount = book?.chapter_count ?: 0
                            // bookTitle comes from the bookname parameter here, while theme 4
                            // reads it from the view model.
                            bookTitle = bookname
                            // row of the current chapter in the five-column chapter grid
                            val row = ((chapernum.value + 1) / 5).toFloat()
                            // The division is integer division, so row always has a zero fraction.
                            // Its text after the dot is "0", which makes index come out as row
                            // minus 1. For example, chapernum 12 gives (12 + 1) / 5 = 2, which is
                            // "2.0", and the index is 1.
                            val index = (abs(row) + (if (row.toString().substringAfter(".").toInt() <= 0) -1 else 1)).toInt()
                            // The scroll runs in the composition-bound scope, so OnClickScroll
                            // receives that scope and the computed row index.
                            coroutineScope.launch {
                                OnClickScroll(this, OnScrollEvent.ChapterCount, index)
                            }
                        }
                    }
            }
        }

        else -> {

                // The default layout has a fixed 70 dp height and no scroll-based collapse. Its
                // title placement differs between phones and tablets.
                Box(
                modifier = Modifier
                    .clip(
                        RoundedCornerShape(
                            topStart = 0.dp, topEnd = 0.dp,
                            bottomEnd = 10.dp, bottomStart = 10.dp
                        )
                    )
                    .offset(x = 0.dp, y = toolbarOffsetHeightPx.value.dp)
                    .fillMaxWidth()
                    .background(if(!darkmode) ComposeColor(Color.parseColor(theme.value) )else ComposeColor(Color.parseColor("#000000")))
                    .height(70.dp)

            ){


           // The start row holds the menu icon, the optional subscription button and, on phones,
           // the badged title.
           Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(start = utils.size10.dp)
                        .align(Alignment.CenterStart)
                ) {
                    // Off the reading-plan description route, the start shows a theme-dependent
                    // menu icon. On that route it shows only a back arrow.
                    if (utils.readingplanScreenHandler != Screen.readingplansdesc.route) {


                        // Theme 2 uses a Home icon that opens the menu route. Every other theme
                        // uses the widget icon below.
                        if(utils.APPTHEME == 2){
                            Icon(
                                Icons.Default.Home,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(utils.homeScreeniconfortopbar.dp)
                                    .padding(top = 4.dp)
                                    .clickable(
                                        interactionSource = utils.interactionSource,
                                        indication = null
                                    ) {
                                        // objectForNavigationHelper is set to 1 before navigating,
                                        // so it is already in place when the menu route composes.
                                        objectForNavigationHelper = 1
                                        navController.navigate(Screen.menu.route)
                                    },
                                tint = ComposeColor.White,
                            )
                        }else {
                            // A single widget icon with no ripple serves every remaining theme.
                            // Its tap action is chosen by APPTHEME at the moment of the click.
                            Icon(
                                painter = painterResource(R.drawable.widget),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(utils.homeScreeniconfortopbar.dp)
                                    .padding(top = 4.dp)
                                    .clickable(
                                        interactionSource = utils.interactionSource,
                                        indication = null
                                    ) {
                                        // As in theme 8, popUp_state is reset to 0 only when it
                                        // equals utils.heightforcircleshapeforcolor.
                                        if (popUp_state.value == utils.heightforcircleshapeforcolor) {
                                            popUp_state.value = 0
                                        }
                                        // Theme 6 navigates to its own home route, theme 5 scrolls
                                        // its row back to the first item and theme 4 opens the
                                        // hamburger menu. Any other theme requests the bottom
                                        // sheet.
                                        if (utils.APPTHEME == 6) {
                                            navController.navigate(Screen.themesixhomeScreen.route)
                                        } else if (utils.APPTHEME == 5) {
                                            // animateScrollToItem is a suspend function, so it is
                                            // launched in the caller's insidescope rather than in
                                            // this bar's scope.
                                            insidescope.launch {
                                                themefiveLazyRowstate.animateScrollToItem(0)
                                            }
                                        } else if (utils.APPTHEME == 4) {
                                            navController.navigate(Screen.hambarMenuScreen.route)
                                        } else {
                                            modelBottomSheetState(true)
                                        }
                                    },
                                tint = ComposeColor.White
                            )

                        }

                        // This subscription button has the same "1" check and the same non-null
                        // utils.activity requirement as in theme 4.
                        if (utils.sharedHelper.getString(utils.activity!!, "SUBSCRIPTIONISENABLE") == "1") {
                            NoRippleEffectIconButton(onClick = {

                                navController.navigate(Screen.subscription.route)

                            }) {
                                Icon(
                                    painterResource(R.drawable.ads_break),
                                    contentDescription = null,
                                    tint = ComposeColor.White
                                )
                            }
                        }

                    } else {
                        // The back arrow uses utils.iconfortopbar for its size, not the homeScreen
                        // icon size that the other start icons use.
                        Icon(
                            Icons.Default.KeyboardArrowLeft,
                            contentDescription = null,
                            modifier = Modifier
                                .size(utils.iconfortopbar.dp)
                                .noRippleClickable {
                                    navigateBack(navController)
                                },
                            tint = ComposeColor.White
                        )
                    }

                    // Six icon widths are subtracted here, against four in theme 8. For example, a
                    // 400 dp screen with 30 dp icons leaves 400 − 180 = 220 dp for the title.
                    val titlewidth = LocalConfiguration.current.screenWidthDp - utils.iconfortopbar * 6

                    // On phones the title follows the start icons inside the Row. On tablets it is
                    // drawn centred in the Box further down.
                    if (!utils.isTabDevice(mainActivity)) {
                        // The badge shows the one-based chapter number. It is transparent when
                        // APPTYPE is 2 and yellow otherwise.
                        BadgedBox(
                            badge = {
                                Badge(
                                    backgroundColor = if (utils.APPTYPE == 2) ComposeColor.Transparent else ComposeColor.Yellow
                                ) {
                                    // Tapping the chapter badge sets bookTitle and then sends
                                    // OPEN. Unlike theme 8, it does not update tempbooknumber,
                                    // chaptercount or the scroll position.
                                    Text(
                                        text = (chapernum.value + 1).toString(),
                                        modifier = Modifier.noRippleClickable {
                                            bookTitle = bookname
                                            ChapterCountListPopupState(PopUpOpenCloseEvent.OPEN)
                                        }
                                    )
                                }
                            },
                            modifier = Modifier.padding(start = 9.dp)
                        ) {
                            // The phone title starts from 30 sp on every recomposition and is
                            // measured with the same spaced text and style as the Text below.
                            var textSize = 30.nonScaledSp
                            val calculateIntrinsics = @Composable {
                                ParagraphIntrinsics(
                                    text = " $bookname ",
                                    style = TextStyle(
                                        fontSize = textSize,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = FontFamily(Font(R.font.regular))
                                    ),
                                    density = LocalDensity.current,
                                    fontFamilyResolver = createFontFamilyResolver(LocalContext.current)
                                )
                            }
                            var intrinsics = calculateIntrinsics()
                            // shrink the title until it fits the available width
                            with(LocalDensity.current) {
                                // titlewidth is in dp but is converted here as sp, so the limit
                                // follows font scaling. For example, 30 sp shrinks to 27 sp, then
                                // 24.3 sp, until the measured width fits.
                                while (intrinsics.maxIntrinsicWidth > titlewidth.nonScaledSp.toPx()) {
                                    textSize *= 0.9f
                                    intrinsics = calculateIntrinsics()
                                }
                            }

                            // The card's width is capped at titlewidth, and its light background,
                            // chosen by darkmode, matches the Text background behind the
                            // theme-coloured title.
                            Card(
                                modifier = Modifier
                                    .background(ComposeColor(Color.parseColor(if (darkmode) "#C0C3CA" else "#FFFFFF")))
                                    .widthIn(max = titlewidth.dp)
                                    .height(45.dp),
                                shape = RoundedCornerShape(10.dp)
                            ) {
                                Text(
                                    text = " $bookname ",
                                    modifier = Modifier
                                        .background(ComposeColor(Color.parseColor(if (darkmode) "#C0C3CA" else "#FFFFFF")))
                                        .noRippleClickable {
                                            bookListPopup.targetState = true
                                        },
                                    style = TextStyle(
                                        color = ComposeColor(Color.parseColor(theme.value)),
                                        fontSize = textSize,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = FontFamily(Font(R.font.regular)),
                                        textAlign = TextAlign.Center
                                    )
                                )
                            }
                        }
                    }

                }

                // Tablets skip the shrink loop and always use utils.textcontent as the font size.
                // The title relies on its centring in the full-width Box.
                if (utils.TabDevice(mainActivity)) {
                    Row(modifier = Modifier.align(Alignment.Center)) {
                        // The tablet badge opens the chapter popup in the same way as the phone
                        // badge, with 18 dp of start padding instead of 9 dp.
                        BadgedBox(
                            badge = {
                                Badge(
                                    backgroundColor = if (utils.APPTYPE == 2) ComposeColor.Transparent else ComposeColor.Yellow
                                ) {
                                    Text(
                                        text = (chapernum.value + 1).toString(),
                                        modifier = Modifier.noRippleClickable {
                                            bookTitle = bookname
                                            ChapterCountListPopupState(PopUpOpenCloseEvent.OPEN)
                                        }
                                    )
                                }
                            },
                            modifier = Modifier.padding(start = 18.dp)
                        ) {
                            // Tapping the tablet title sets bookListPopup's target to true, just
                            // like the phone title.
                            Text(
                                text = " $bookname ",
                                modifier = Modifier
                                    .background(ComposeColor(Color.parseColor(if (darkmode) "#C0C3CA" else "#FFFFFF")))
                                    .noRippleClickable {
                                        bookListPopup.targetState = true
                                    },
                                style = TextStyle(
                                    color = ComposeColor(Color.parseColor(theme.value)),
                                    fontSize = utils.textcontent.nonScaledSp,
                                    fontWeight = FontWeight.SemiBold,
                                    fontFamily = FontFamily(Font(R.font.regular)),
                                    textAlign = TextAlign.Center,
                                    lineHeight = 80.nonScaledSp
                                )
                            )
                        }
                    }
                }

                // The end icons are aligned to the Box's end with utils.size10 dp of padding. On
                // the reading-plan description route nothing is drawn here.
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = utils.size10.dp)
                ) {
                    if (utils.readingplanScreenHandler != Screen.readingplansdesc.route) {
                        // Theme 5 gets a search icon at this position that resets the shared
                        // search values before navigating, the same as theme 4's search button.
                        if (utils.APPTHEME == 5) {
                            Icon(
                                painter = painterResource(R.drawable.search),
                                contentDescription = null,
                                modifier = Modifier
                                    .noRippleClickable {
                                        booknum_for_search = -1
                                        searchByTopicCategoryId.value = -1
                                        tabIndex = 0
                                        navController.navigate(Screen.search.route)
                                    }
                                    .size((utils.homeScreeniconfortopbar + 10).dp)
                                    .padding(end = 7.dp),
                                tint = ComposeColor.White
                            )
                        } else {
                            Icon(
                                painter = painterResource(R.drawable.gallery),
                                contentDescription = null,
                                modifier = Modifier
                                    .size((utils.homeScreeniconfortopbar + 10).dp)
                                    .padding(end = 7.dp)
                                    .noRippleClickable { },
                                tint = ComposeColor.White
                            )
                        }

                        // The settings icon goes through the caller's openSettingMenu callback and
                        // is drawn at the plain homeScreen icon size, without the 10 dp added to
                        // the icon before it.
                        Icon(
                            painter = painterResource(R.drawable.setting),
                            contentDescription = null,
                            modifier = Modifier
                                .size(utils.homeScreeniconfortopbar.dp)
                                .padding(top = 4.dp)
                                .noRippleClickable {
                                    openSettingMenu()
                                },
                            tint = ComposeColor.White
                        )
                    }
                }
            }


            }
        }

}
