/*
 * Builds the app-theme picker screen as a full-screen horizontal pager in which each page draws a
 * static preview of one home-screen layout. themeschange reads the saved theme colour and dark
 * flag and passes them to CubePager. CubePager pairs page index i with movies[i] and compares that
 * entry's rating with utils.APPTHEME. On load it scrolls to the saved theme's page. The bottom
 * controls page back and forth, and either show a check badge or an Apply Theme button, which
 * stores the new theme and resets navigation to home. The other composables are the previews drawn
 * on each page.
 */
package com.velrovan.rebbible.view

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.home.noRippleClickable
import com.velrovan.rebbible.view.readingplans.gridItems
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Only the rating field and the order of this list matter in this file. The list size sets the
 * pager's page count, and entry i supplies the rating that page i applies. The titles and colour
 * strings are not read here.
 */
val movies = listOf(
    Movie("Little Miss Sunshine", "Dayton & Faris • 2006", 1,"","#919bff","#133a94"),
    Movie("The Lobster", "Yorgos Lanthimos • 2015", 2,"","#ffcaa6","#f86594"),
    Movie("Her", "Spike Jonze • 2013", 4,"","#145277","#83d0cb"),
    Movie("Memento", "Christopher Nolan • 2000", 5,"","#9bafd9","#103783"),
    Movie("The Room", "Tommy Wiseau • 2003", 6,"","#313131","#6DADDB"),
    Movie("The Room", "Tommy Wiseau • 2003", 8,"","#313131","#6DADDB"),
    Movie("The Room", "Tommy Wiseau • 2003", 7,"","#313131","#6DADDB")
  )
/**
 * Color(Long) reads the literal as ARGB, so the leading FF makes the colour fully opaque.
 */
val GreenColor = androidx.compose.ui.graphics.Color(0xFF2FD286)

/**
 * Entry screen for choosing a theme. It reads the stored theme colour string and dark-mode flag
 * from shared preferences on every composition and hands both to CubePager, along with the
 * activity and the nav controller.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun themeschange(mainActivity: MainActivity, navController: NavHostController) {
    // android.graphics.Color.parseColor throws IllegalArgumentException on a string it cannot
    // parse, so the value stored under utils.theme must be a colour string such as "#RRGGBB" for
    // this screen to compose.
    var theme = Color(
        android.graphics.Color.parseColor(
            utils.sharedHelper.getString(
                mainActivity,
                utils.theme
            )
        )
    )
    // In dark mode, black replaces the theme colour in the app bar and in most controls further
    // down.
    var isDark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    // The bottom corners of the app bar are rounded by clipping, so the content below shows
    // through the corners.
    Scaffold(topBar = {
        TopAppBar(title = {
            headingText(
                "App Theme",
                19.dp,
                R.font.open_sans_semibold,
                Color.White
            )
        },
            modifier = Modifier.clip(RoundedCornerShape(0.dp, 0.dp, 10.dp, 10.dp)),
            navigationIcon = {
                topBarNavigationIcon(navController)
            }, backgroundColor = if (isDark == true) Color.Black else theme)
    }) {
        // Modifier.padding(it) applies the Scaffold's inner padding, which keeps the pager below
        // the top app bar.
        CubePager(movies, navController, theme, isDark, mainActivity, Modifier.padding(it))
    }
    BackHandler(false) {
        navController.popBackStack()
    }

}
/**
 * Pager of theme previews plus its overlay controls. Page index i shows preview i and is tied to
 * movies[i].rating, which Apply stores as the app theme. The list order must therefore match the
 * when branches below.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun CubePager(
    movies: List<Movie>,
    navController: NavHostController,
    theme: Color,
    isDark: Boolean,
    mainActivity: MainActivity,
    BoxModifier: Modifier
) {
    // pageCount is a lambda that reads movies.size, which is 7 here, so indices 0 to 6 exist and
    // each one has a branch in the when below.
    val state = rememberPagerState(initialPage = 0, pageCount = { movies.size })
    // Runs once per entry into the composition because the key is the constant true. It looks for
    // the first movie whose rating equals utils.APPTHEME and animates to that page. The tween
    // length is the index times 1000 ms. Example: if APPTHEME is 5, the match sits at index 3, so
    // the pager travels to page 3 over 3000 ms. A match at index 0 uses a zero-length tween and
    // stays on page 0.
    LaunchedEffect(key1 = true, block = {
        var title = movies.firstOrNull { it.rating == utils.APPTHEME }
       var page = if (movies.indexOf(title) > -1) movies.indexOf(title) else 0
        state.animateScrollToPage(
            page, pageOffsetFraction = 0f, animationSpec = tween(
                movies.indexOf(title) *1000
            )
        )

    })
    // Vertical squash applied to the whole pager while the user swipes. The pager reports
    // currentPageOffsetFraction within -0.5 to 0.5, so the scale runs from 1.0 when a page rests,
    // through 0.925 at a quarter swipe, down to 0.85 halfway between pages. derivedStateOf inside
    // remember recomputes the value only when the offset changes.
    val scale = remember {
        derivedStateOf {
            1f - kotlin.math.abs(state.currentPageOffsetFraction) * 0.3f
        }
    }
    // BoxModifier already carries the Scaffold padding, so the white background and full size are
    // added on top of it and do not replace it.
    var  customModifier = BoxModifier.background(Color.White).fillMaxSize()
    Box(modifier =customModifier, contentAlignment = Alignment.Center) {
        // scale(1f, …) shrinks only the height, leaving the width untouched, so the pages keep
        // their full width while they squash.
        HorizontalPager(
            state = state, modifier = Modifier
                .fillMaxSize()
                .scale(1f, scale.value)
        ) { page ->
            Box(
                modifier = Modifier.fillMaxSize().background(Color.LightGray), contentAlignment = Alignment.Center
            ) {
                // The branches are chosen by position, not by the movie's rating. Page 0 and page
                // 5 also get 10 dp of inner padding, and page 6 takes no parameters.
                when(page)
                {
                    0->{pageOne(modifier =Modifier.align(Alignment.Center), isDark=isDark, theme = theme,padding = 10)}
                    1->{pageTwo(modifier =Modifier.align(Alignment.Center), mainActivity = mainActivity, theme = theme, isDark =isDark)}
                    2->{pageThree(modifier =Modifier.align(Alignment.Center), isDark =isDark)}
                    3->{pageFour(modifier =Modifier.align(Alignment.Center), mainActivity=mainActivity, theme = theme, isDark = isDark)}
                    4->{themefive(modifier =Modifier.align(Alignment.Center), isDark =isDark, theme =theme)}
                    5->{ThemeEight(modifier =Modifier.align(Alignment.Center), isDark =isDark, theme =theme,padding = 10)}
                    6->{ThemeServenPreview()}
                }
            }
        }
        // Passed to the Apply button as isButtonClicked. The non-subscriber path never changes it,
        // and the subscriber path flips it twice within one call.
        var isClicked = remember {
            mutableStateOf(true)
        }
        // Scope tied to this composition, used to run the suspend pager animations from the click
        // callbacks.
        var scope = rememberCoroutineScope()
        // True when the page currently shown holds the theme that is already applied. It chooses
        // between the check badge and the Apply button below. It reads utils.APPTHEME and
        // state.currentPage, so it changes as the user swipes.
        val THEMSYNC = derivedStateOf {
            utils.APPTHEME == movies[state.currentPage].rating
        }
        // The back arrow keys off targetPage rather than currentPage. It starts hiding as soon as
        // a swipe or animation heads to page 0, before page 0 has settled.
        AnimatedVisibility(
            visible = state.targetPage != 0,
            modifier = Modifier.align(Alignment.BottomStart),
            enter = fadeIn() + slideInVertically(initialOffsetY = { it / 2 }),
            exit = fadeOut() + slideOutVertically(targetOffsetY = { it / 3 })
        ) {

            // The border is drawn before the clip, so it outlines the full circle. The click area
            // covers the 64 dp box together with its 10 dp of outer padding.
            Box(
                modifier = Modifier
                    .padding(10.dp)
                    .border(
                        2.dp,
                        if (isDark) Color.White else theme,
                        CircleShape
                    )
                    .noRippleClickable {
                        // Steps one page back over 1000 ms. pageOffsetFraction 0f makes the pager
                        // settle exactly on the page and not part way between two pages.
                        scope.launch {
                            state.animateScrollToPage(
                                state.currentPage - 1,
                                pageOffsetFraction = 0f, animationSpec =tween(
                                    1000
                                )
                            )
                        }
                    }
                    .align(Alignment.BottomStart)

                    .clip(CircleShape)
                    .background(if (isDark) Color.Black else theme)
                    .animateContentSize()
                    .size(64.dp), contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Default.KeyboardArrowLeft,
                    modifier = Modifier,
                    contentDescription = null,
                    tint = Color.White
                )
            }

        }
        // The forward arrow keys off currentPage, so it stays visible until the last page (index
        // movies.size - 1, which is 6 here) is actually reached.
        AnimatedVisibility(
            visible = state.currentPage != movies.size - 1,

            modifier = Modifier.align(Alignment.BottomEnd),
            enter = fadeIn() + slideInVertically(initialOffsetY = { it / 5 }),
            exit = fadeOut() + slideOutVertically(targetOffsetY = { it / 6}),
        ) {
            // Mirrors the back button on the other side, but the click is attached after the clip
            // and background, so the tappable area is the clipped box without the outer padding.
            Box(
                modifier = Modifier
                    .padding(10.dp)

                    .border(
                        2.dp,
                        if (isDark) Color.White else theme,
                        CircleShape
                    )
                    .align(Alignment.BottomEnd)

                    .clip(CircleShape)
                    .background(if (isDark) Color.Black else theme)
                    .animateContentSize()
                    .noRippleClickable {
                        // Steps one page forward over 1000 ms. Since the arrow is hidden on the
                        // last page, currentPage + 1 stays within the page count while the arrow
                        // can be tapped.
                        scope.launch {
                            state.animateScrollToPage(
                                state.currentPage + 1,
                                pageOffsetFraction = 0f, animationSpec =tween(
                                    1000
                                )
                            )
                        }
                    }
                    .size(64.dp),
                contentAlignment = Alignment.Center
            ) {

                Icon(
                    Icons.Default.KeyboardArrowRight,
                    contentDescription = null,
                    tint = Color.White
                )
            }
        }


        // Shown in place of the Apply button when THEMSYNC is true, so the two are never both
        // requested visible. Each one's exit and enter animation overlaps the other's while the
        // user swipes.
        AnimatedVisibility(
            visible = THEMSYNC.value,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn() + slideInVertically(initialOffsetY = { it / 8 }),
            exit = fadeOut() + slideOutVertically(targetOffsetY = { it / 9 })
        ) {

            // requiredHeight forces 64 dp even when the parent offers less. Together with
            // width(64.dp) this makes the clipped shape a circle.
            Box(
                modifier = Modifier
                    .padding(horizontal = 60.dp, vertical = 16.dp)
                    .align(Alignment.BottomCenter)
                    .clip(CircleShape)
                    .background(if (isDark) Color.Black else theme)
                    .animateContentSize()
                    .width(64.dp)
                    .requiredHeight(64.dp), contentAlignment = Alignment.Center
            ) {
                // fillMaxHeight, 2 dp of padding and aspectRatio(1f) give an inner white circle
                // about 60 dp across. This leaves a 2 dp ring of the theme colour, or black in
                // dark mode, around the check mark.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(2.dp)
                        .clip(CircleShape)
                        .aspectRatio(1f)
                        .background(Color.White),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        Icons.Rounded.Check,
                        null,
                        Modifier.size(36.dp), if (isDark) Color.Black else theme
                    )
                }
            }

        }

        // Apply button, shown only when the visible page differs from the applied theme. The theme
        // and navigation work happens in applyColor.
        AnimatedVisibility(
            visible = !THEMSYNC.value,
            modifier = Modifier
                .padding(bottom = 10.dp)
                .align(Alignment.BottomCenter),
            enter = fadeIn() + slideInVertically(initialOffsetY = { it / 11 }),
            exit = fadeOut() + slideOutVertically(targetOffsetY = { it / 12})
        ) {

            // swipable_button is built fresh on each recomposition just to reach ApplyThemeButton.
            // The text colour flips to white in dark mode, matching the black button colour.
            swipable_button().ApplyThemeButton(
                "Apply Theme",
                buttonModifier = Modifier.align(Alignment.BottomCenter),
                buttoncolor = if (isDark) Color.Black else theme,
                applyColor = {
                    scope.launch {

                        // Only the exact string "Free" takes the advert path. Any other
                        // subscription value applies the theme at once, with no interstitial.
                        if (mainActivity.isSubscribed.value == "Free") {
                            (mainActivity as MainActivity).showInterstitial {
                                // The theme change and navigation run inside the showInterstitial
                                // callback, so for free users they wait until that callback fires.
                                // The last-shown timestamp is saved only when the callback's flag
                                // is false.
                                if (!it) {
                                    // Stored in whole minutes since the epoch, because
                                    // milliseconds are divided by 60,000. For example, 5,400,000
                                    // ms is stored as 90. The result is narrowed to Int before
                                    // saving.
                                    mainActivity.sharedHelper!!.putInt(
                                        mainActivity,
                                        utils.LastAdShownTime,
                                        (Date().time / (1000 * 60)).toInt()
                                    )
                                }

                                // setAppTheme runs before utils.APPTHEME changes, and both take
                                // the rating of the page on screen at the moment the callback
                                // fires.
                                mainActivity.setAppTheme(movies[state.currentPage].rating)
                                // utils.APPTHEME is the value that both the opening LaunchedEffect
                                // and THEMSYNC compare against. The next visit therefore opens on
                                // this page and shows the check badge for it.
                                utils.APPTHEME = movies[state.currentPage].rating
                                // The route text is the home route followed by four "/null "
                                // segments taken literally. Navigation uses the same options as
                                // clearBackStackAndNavigate.
                                navController.navigate(Screen.home.route + "/null /null /null /null") {
                                    // Popping inclusively up to the graph's start destination
                                    // clears the whole back stack, start destination included.
                                    // After applying, back cannot return to this screen or to
                                    // anything before it.
                                    popUpTo(navController.graph.startDestinationId) {
                                        inclusive = true
                                    }
                                    launchSingleTop = true
                                }
                            }
                        }
                        else
                        {
                            // In the subscriber branch the theme is stored and navigation happens
                            // immediately in the same call, with no callback to wait for.
                            isClicked.value=!isClicked.value
                            (mainActivity as MainActivity).setAppTheme(movies[state.currentPage].rating)
                            utils.APPTHEME = movies[state.currentPage].rating
                            isClicked.value=!isClicked.value
                            navController.navigate(Screen.home.route + "/null /null /null /null") {
                                popUpTo(navController.graph.startDestinationId) {
                                    inclusive = true
                                }
                                launchSingleTop = true
                            }
                        }

                    }
                }, buttontextcolor = if (isDark) Color.White else theme,
                context = mainActivity, isButtonClicked = isClicked.value
            )
        }
    }
}
/**
 * Navigates to route after removing every entry up to and including the graph's start destination.
 * launchSingleTop keeps a second copy of the route from stacking on top if it is already at the
 * top.
 */
fun NavController.clearBackStackAndNavigate(route: String) {
    navigate(route) {
        popUpTo(graph.startDestinationId) {
            inclusive = true
        }
        launchSingleTop = true
    }
}
/**
 * Preview for page index 4. It lays out a header, two more sections and a grid of feature menus
 * inside one LazyColumn, then a banner.
 */
@Composable
fun themefive(modifier: Modifier, isDark: Boolean, theme: Color) {
    // listofmenus lives outside this function, so the size check keeps the six entries from being
    // added again on every recomposition or revisit. If other code has already filled the list,
    // these six are not added.
    if (listofmenus.size == 0) {
        var menu1 = menus(
            1,
            "Bible videos",
            R.drawable.themesixvideos,
            "It's a cover-to-cover audio and visual representation of the Bible.",
            "#9BCCCA",
            "#88B6B4"
        )
        var menu2 = menus(
            2,
            "Bible Images",
            R.drawable.themesiximagemobile,
            "It's a cover-to-cover visual representation of the Bible.",
            "#F0EBD4",
            "#EEE6C5"
        )
        var menu3 = menus(
            3,
            "Bible Quotes",
            R.drawable.themesixquotes_mobile,
            "When times are tough, turn to Bible quotes for encouragement and inspiration.",
            "#7AA0DB",
            "#7AA0DB"
        )
        // The id values do not follow list order: this entry is fourth in the list but has id 6.
        // Display order comes from the order of the add calls, not from the ids.
        var menu4 = menus(
            6,
            "Reading Plan",
            R.drawable.themesixreadingplan_mobile,
            "It guides you through reading the Bible so that you can see God`s plan for this world and why it matters.",
            "#CB97E7",
            "#C196D8"
        )
        var menu5 = menus(
            4,
            "Daily verse",
            R.drawable.themesixdailyverse_mobile,
            "Read an inspirational daily Bible verse every day. Let your day begin with hope and prayers.",
            "#FFCBDF",
            "#D3B2BD"
        )
        var menu6 = menus(
            5,
            "My Library",
            R.drawable.themesixmylibrary,
            "collection of all your bookmarks, highlights, notes, image quotes, text quotes, wallpapers, and videos.",
            "#FF8C96",
            "#FF8C96"
        )


        // The order of these calls is the order in which the menus appear in the grid.
        listofmenus.add(menu1)
        listofmenus.add(menu2)
        listofmenus.add(menu3)
        listofmenus.add(menu4)
        listofmenus.add(menu5)
        listofmenus.add(menu6)
    }
    // Shadows the parameter, so the Box receives the caller's modifier with fillMaxSize added.
    var modifier = modifier.fillMaxSize()
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Three widths derived from the current screen width in dp. On a 360 dp screen they come
        // out as 350, 250 and 270, and they are passed to themefiveHeader as plain Ints.
        var screenwidth = LocalConfiguration.current.screenWidthDp
        var firstline = screenwidth - 10
        var secondline = screenwidth - 110
        var thirdline = screenwidth - 90
        // The dark flag switches only the list background between black and white here. The
        // sections receive isDark separately.
        LazyColumn(modifier = Modifier.background(if (isDark) Color.Black else Color.White)) {
            item {
                themefiveHeader(firstline, secondline, thirdline)
            }
            item {
                themefiveSecond(isDark)
            }
            item {
                themefiveThird(isDark)
            }
            // Each index from 0 up to listofmenus.size - 1 is handed to menuLayout with the
            // matching entry, so this runs only after the list has been filled above.
            gridItems(listofmenus.size, 2) {
                com.velrovan.rebbible.view.readingplans.menuLayout(menu = listofmenus[it])
            }
            item {
                AdvertiesmentBanner()
                }

        }
    }


}

/**
 * Preview for page index 3. A grey outer card holds a Row with a 200 dp panel on the left and a
 * second card on the right.
 */
@Composable
fun pageFour(modifier: Modifier, mainActivity: MainActivity, theme: Color, isDark: Boolean) {
    // Screen size in dp from the current configuration, used to size the right-hand card.
    var screenWidth = LocalConfiguration.current.screenWidthDp.dp
    var screenheight = LocalConfiguration.current.screenHeightDp.dp
    // The background comes from a fixed string and does not follow the theme or dark mode.
    Card(
        modifier = modifier.padding(5.dp),
        backgroundColor = Color(android.graphics.Color.parseColor("#cccccc"))
    )
    {
        Row(
            modifier = Modifier
                .fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // fillMaxHeight with a fixed 200 dp width gives the left panel a constant width
            // whatever the screen size.
            Card(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(200.dp), backgroundColor = Color.White
            ) {
                pageFourContent(isDark, theme)
            }
            // The card is asked for the full screen height and width even though it sits after a
            // 200 dp panel inside a padded card, so its size does not depend on the Row's
            // remaining space.
            Card(
                modifier = Modifier
                    .height(screenheight)
                    .width(screenWidth)
                    .graphicsLayer {
                        // The transform applied to this card's drawing layer comes from
                        // pageFourLayer, which receives the activity. The card's measured size
                        // does not change.
                        pageFourLayer(mainActivity)
                    }
            ) {
                // imageRes is passed as 0 in this preview.
                pageFourInnerContent(
                    isDark = isDark,
                    theme = theme,
                    imageRes = 0
                )



            }
        }


    }
}




/**
 * Preview for page index 2. A header card sits over a grey backdrop, and a rounded card pushed
 * down by utils.cardsize250 holds a three-column grid of four plan images.
 */
@Composable
fun pageThree(modifier: Modifier, isDark: Boolean) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {
        // A Box lets the header card and the grid card overlap. The grid card is moved down with
        // top padding, not placed below in a column.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(android.graphics.Color.parseColor("#F9F9F9"))),
            contentAlignment = Alignment.TopStart
        ) {
            // Zero corner radius with 10 dp of elevation makes the header a flat bar that casts a
            // shadow over the content beneath.
            Card(
                modifier = Modifier.wrapContentSize(),
                shape = RoundedCornerShape(0.dp),
                backgroundColor = Color(android.graphics.Color.parseColor("#FFFFFF")),
                elevation = 10.dp
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = utils.size10.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    headingText(
                        dynamicString(R.string.easy),
                        17.dp,
                        R.font.open_sans_semibold,
                        Color.Black
                    )


                    // Background and padding are applied before the clip, so the 100 dp corner
                    // clip only affects content drawn after it.
                    Box(
                        modifier = Modifier
                            .wrapContentSize()
                            .background(Color(android.graphics.Color.parseColor("#EF765D5E")))
                            .padding(horizontal = 10.dp, vertical = 5.dp)
                            .clip(RoundedCornerShape(100.dp)), contentAlignment = Alignment.Center
                    ) {
                        headingText(
                            dynamicString(R.string.key__word),
                            10.dp,
                            R.font.open_sans_semibold,
                            Color(android.graphics.Color.parseColor("#EF765D"))
                        )
                    }
                }
            }
            // The top padding of utils.cardsize250 dp is what separates this card from the header.
            // Both live in the same Box aligned to the top start.
            Card(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = utils.size15.dp,
                        top = utils.cardsize250.dp,
                        end = utils.size15.dp
                    ),
                shape = RoundedCornerShape(15.dp), backgroundColor = Color.White, elevation = 10.dp
            ) {

                // Three fixed columns holding four items give one full row of three and a second
                // row with one item.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.background(if (isDark) Color.Black else Color.White)
                ) {
                    // Reads plans[0] to plans[3], so plans must hold at least four entries or
                    // composition throws IndexOutOfBoundsException.
                    items(4) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(10.dp),
                        ) {
                            Column(
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // Coil loads the image for plans[it] asynchronously, and the slot
                                // stays empty until the image arrives.
                                SubcomposeAsyncImage(
                                    model = plans[it],
                                    contentDescription = null,
                                    modifier = Modifier.padding(5.dp),
                                )
                            }
                        }
                    }
                }
            }

        }
    }
}

/**
 * Preview for page index 1. It shows a mock app bar with a gradient pill and a night-mode icon,
 * above a grid of grey circles that stand in for menu icons.
 */
@Composable
fun pageTwo(modifier: Modifier, mainActivity: MainActivity, isDark: Boolean, theme: Color) {
    Column(
        modifier = modifier
            .padding(10.dp)
            .fillMaxSize()
            .background(if (isDark) Color.DarkGray else Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This TopAppBar overload takes a content lambda, so the Box inside fills the bar itself.
        TopAppBar(
            modifier = Modifier.clip(RoundedCornerShape(0.dp, 0.dp, 10.dp, 10.dp)),
            backgroundColor = if (isDark) Color.Black else theme
        ) {
            // Even in dark mode the Box sets its own black background, painting over the bar's
            // background colour.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(if (isDark) Color(android.graphics.Color.parseColor("#000000")) else theme),
                contentAlignment = Alignment.TopStart
            ) {
                // The pill is 150 by 30 dp and centred. CircleShape on a non-square box rounds
                // both ends into a capsule. The three-stop linear gradient runs corner to corner
                // by default.
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clip(CircleShape)
                        .size(150.dp, 30.dp)
                        .background(
                            Brush.linearGradient(
                                listOf(
                                    Color(0xFFB9B5B5),
                                    Color(0xFF837F7F),
                                    Color(0xFFC2C1C1)
                                )
                            )
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                }

                // Aligned to the end of the bar, so the icon sits to the right of the centred
                // pill.
                Image(
                    painter = painterResource(id = R.drawable.ic_night_mode),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterEnd)
                )
            }
        }


        // Three fixed columns: 15 tiles give 5 full rows and 18 tiles give 6.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.fillMaxSize()
        ) {
            // tablets show three more placeholder tiles
            items(if (utils.isTabDevice(mainActivity)) 18 else 15) {
                // Each tile holds a 50 dp circle that is black in dark mode and light grey
                // otherwise.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(10.dp),
                ) {
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Box(
                            modifier = Modifier
                                .size(50.dp)
                                .clip(CircleShape)
                                .background(if (isDark) Color.Black else Color.LightGray)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Preview for page index 0. A store-style header with a Premium pill sits above ten identical
 * Plans cards, each with a two-column grid of four tiles. The defaults let it be called with no
 * arguments.
 */
@Composable
fun pageOne(modifier: Modifier= Modifier, isDark:Boolean=false,theme:Color=Color.White,padding:Int=0) {

    // The padding comes before fillMaxSize and background, so the padding area stays transparent
    // around the coloured page.
    Column(
        modifier = modifier
            .padding(padding.dp)
            .fillMaxSize()
            .background(if (isDark) Color(android.graphics.Color.parseColor("#454545")) else Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header card uses the theme colour, or black in dark mode, with square corners and a
        // fixed height of 70 dp.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp),
            shape = RoundedCornerShape(0.dp),
            backgroundColor = if (isDark) Color.Black else theme
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 10.dp),

                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Center
                ) {
                    headingText(
                        "Rebbible Store",
                        18.dp,
                        R.font.sf_go_display_bold,
                        Color.White
                    )
                    headingText(
                        "Guide you to a better life",
                        10.dp,
                        R.font.open_sans_semibold,
                        Color.White
                    )
                }

                // Pill behind the Premium label. The clip comes before the background, so the
                // colour is rounded. The padding comes after, so it pads the content inside the
                // colour.
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .clip(CircleShape)
                        .background(
                            Color(
                                android.graphics.Color.parseColor(
                                    "#30B1F3"
                                )
                            )
                        )
                        .padding(horizontal = 10.dp, vertical = 5.dp)
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Positional arguments fill painter, contentDescription, modifier and
                        // tint, in that order.
                        Icon(
                            painter = painterResource(id = R.drawable.uncanny_ic),
                            null,
                            Modifier.size(12.dp),
                            Color.White
                        )
                        Spacer(modifier = Modifier.size(utils.size8.dp))
                        headingText(
                            "Premium",
                            10.dp,
                            R.font.open_sans_semibold,
                            Color.White
                        )
                    }
                }
            }
        }
        // Ten cards of 250 dp each, plus padding, exceed most screens, so this list scrolls inside
        // the page.
        LazyColumn(
            modifier = Modifier
                .padding(8.dp)
                .background(if (isDark) Color(android.graphics.Color.parseColor("#454545")) else Color.White),
        )
        {
            items(10) {
                // The fixed 250 dp height gives the nested vertical grid below a bounded height,
                // which a vertically scrolling grid needs when it sits inside a LazyColumn item.
                Card(
                    shape = RoundedCornerShape(15.dp),
                    backgroundColor = if (isDark) Color(android.graphics.Color.parseColor("#222121")) else Color(
                        android.graphics.Color.parseColor("#EAF4F4")
                    ),
                    elevation = 0.dp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp)
                        .height(250.dp)
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(10.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The left group is a 15 dp coloured dot holding an 8 dp icon,
                            // followed by the Plans label. SpaceBetween pushes the arrow icon to
                            // the far end.
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Box(
                                    modifier = Modifier
                                        .padding(
                                            end = 8.dp,
                                        )
                                        .size(15.dp)
                                        .clip(CircleShape)
                                        .background(
                                            Color(
                                                android.graphics.Color.parseColor("#2F86F0")
                                            )
                                        ), contentAlignment = Alignment.Center
                                ) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.bible_plan_ic),
                                        null,
                                        tint = Color.White,
                                        modifier = Modifier.size(8.dp)
                                    )
                                }

                                headingText(
                                    "Plans",
                                    size = 12.dp,
                                    font = R.font.open_sans_semibold,
                                    color = if (isDark) Color.White else Color(
                                        android.graphics.Color.parseColor(
                                            "#2B2A2A"
                                        )
                                    )
                                )
                            }
                            Icon(
                                imageVector = Icons.Default.KeyboardArrowRight,
                                contentDescription = null,
                                modifier = Modifier.size(
                                    14.dp
                                ), tint = if (isDark) Color.White else Color(
                                    android.graphics.Color.parseColor(
                                        "#2B2A2A"
                                    )
                                )
                            )
                        }

                        // Two fixed columns holding four items give two rows of two. The grid
                        // scrolls on its own within the card's remaining height.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(2),
                            contentPadding = PaddingValues(10.dp)
                        ) {

                            items(4)
                            {
                                Card(
                                    elevation = 0.dp,
                                    shape = RoundedCornerShape(12.dp),
                                    backgroundColor = if (isDark) Color(
                                        android.graphics.Color.parseColor(
                                            "#222121"
                                        )
                                    ) else Color(android.graphics.Color.parseColor("#EAF4F4")),
                                    modifier = Modifier.padding(10.dp)
                                ) {
                                    // In dark mode the tile column gets its own grey background.
                                    // In light mode Color.Unspecified leaves the card colour
                                    // showing.
                                    Column(
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.CenterHorizontally,
                                        modifier = Modifier.background(if (isDark) Color(android.graphics.Color.parseColor(
                                            "#757474")) else Color.Unspecified)
                                    ) {
                                        Icon(
                                            painter = painterResource(id = R.drawable.planspurple_ic),
                                            contentDescription = null,
                                            tint = Color(
                                                android.graphics.Color.parseColor(
                                                    "#AA6FB2"
                                                )
                                            ), modifier = Modifier.size(54.dp)
                                        )
                                        Spacer(modifier = Modifier.size(5.dp))
                                        headingText(
                                            "How to Pray",
                                            size = 10.dp,
                                            R.font.open_sans_semibold,
                                            if (isDark) Color.White else Color(
                                                android.graphics.Color.parseColor(
                                                    "#2B2A2A"
                                                )
                                            )
                                        )
                                        Spacer(modifier = Modifier.size(5.dp))
                                        headingText(
                                            "30 Days",
                                            size = 10.dp,
                                            R.font.open_sans_semibold,
                                            if (isDark) Color.White else Color(
                                                android.graphics.Color.parseColor(
                                                    "#6C6C6C"
                                                )
                                            )
                                        )
                                    }

                                }
                            }


                        }


                    }

                }
            }
        }
    }
}

/**
 * Preview for page index 5. It shares the header layout of pageOne, but its cards are 160 dp tall,
 * stay light in dark mode, use the theme colour for the badge, and show three-column grids of plan
 * images.
 */
@Composable
fun ThemeEight(modifier: Modifier= Modifier, isDark:Boolean=false,theme:Color=Color.White,padding:Int=0) {

    Column(
        modifier = modifier
            .padding(padding.dp)
            .fillMaxSize()
            .background(if (isDark) Color(android.graphics.Color.parseColor("#454545")) else Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp),
            shape = RoundedCornerShape(0.dp),
            backgroundColor = if (isDark) Color.Black else theme
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 10.dp),

                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Center
                ) {
                    headingText(
                        "Rebbible Store",
                        18.dp,
                        R.font.sf_go_display_bold,
                        Color.White
                    )
                    headingText(
                        "Guide you to a better life",
                        10.dp,
                        R.font.open_sans_semibold,
                        Color.White
                    )
                }

                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .clip(CircleShape)
                        .background(
                            Color(
                                android.graphics.Color.parseColor(
                                    "#30B1F3"
                                )
                            )
                        )
                        .padding(horizontal = 10.dp, vertical = 5.dp)
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.uncanny_ic),
                            null,
                            Modifier.size(12.dp),
                            Color.White
                        )
                        Spacer(modifier = Modifier.size(utils.size8.dp))
                        headingText(
                            "Premium",
                            10.dp,
                            R.font.open_sans_semibold,
                            Color.White
                        )
                    }
                }
            }
        }
        // Ten cards scrolled inside the page, matching pageOne.
        LazyColumn(
            modifier = Modifier
                .padding(8.dp)
                .background(if (isDark) Color(android.graphics.Color.parseColor("#454545")) else Color.White),
        )
        {
            items(10) {
                // The card colour is fixed and ignores isDark, so only the page background and
                // header change in dark mode.
                Card(
                    shape = RoundedCornerShape(15.dp),
                    backgroundColor = Color(
                        android.graphics.Color.parseColor("#fbefef")
                    ),
                    elevation = 0.dp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp)
                        .height(160.dp)
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(10.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // The dot behind the Plans icon uses the theme colour directly,
                                // even in dark mode.
                                Box(
                                    modifier = Modifier
                                        .padding(
                                            end = 8.dp,
                                        )
                                        .size(15.dp)
                                        .clip(CircleShape)
                                        .background(
                                           theme
                                        ), contentAlignment = Alignment.Center
                                ) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.bible_plan_ic),
                                        null,
                                        tint = Color.White,
                                        modifier = Modifier.size(8.dp)
                                    )
                                }

                                headingText(
                                    "Plans",
                                    size = 12.dp,
                                    font = R.font.open_sans_semibold,
                                    color = Color(
                                        android.graphics.Color.parseColor(
                                            "#2B2A2A"
                                        )
                                    )
                                )
                            }
                            Icon(
                                imageVector = Icons.Default.KeyboardArrowRight,
                                contentDescription = null,
                                modifier = Modifier.size(
                                    14.dp
                                ), tint = Color(
                                    android.graphics.Color.parseColor(
                                        "#2B2A2A"
                                    )
                                )
                            )
                        }

                        // The fixed 160 dp card height bounds this nested grid. Three columns
                        // holding four items give one row of three and one row of one.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(3),
                            contentPadding = PaddingValues(10.dp)
                        ) {

                            // Reads plans[0] to plans[3], so plans needs at least four entries
                            // here as well.
                            items(4)
                            {
                                Card(
                                    elevation = 0.dp,
                                    shape = RoundedCornerShape(10.dp),
                                    backgroundColor = Color(android.graphics.Color.parseColor("#fbefef")),
                                    modifier = Modifier.padding(5.dp)
                                ) {
                                    Column(
                                        verticalArrangement = Arrangement.Center,
                                        horizontalAlignment = Alignment.CenterHorizontally,
                                        modifier = Modifier.background(
                                            Color.Unspecified
                                        )
                                    ) {
                                        // The ImageRequest enables crossfade, so each image fades
                                        // in once loaded. The size is fixed at 50 dp, so the
                                        // layout does not jump when the image arrives.
                                        SubcomposeAsyncImage(
                                            model = ImageRequest.Builder(LocalContext.current)
                                                .data(plans[it])
                                                .crossfade(true)
                                                .build(),
                                            contentDescription = null,
                                            modifier = Modifier
                                                .padding(5.dp)
                                                .size(50.dp)

                                        )
                                        Spacer(modifier = Modifier.size(5.dp))
                                        headingText(
                                            "How to Pray",
                                            size = 8.dp,
                                            R.font.open_sans_semibold,
                                            Color(
                                                android.graphics.Color.parseColor(
                                                    "#2B2A2A"
                                                )
                                            )
                                        )
                                        Spacer(modifier = Modifier.size(5.dp))
                                        headingText(
                                            "30 Days",
                                            size = 8.dp,
                                            R.font.open_sans_semibold,
                                            Color(
                                                android.graphics.Color.parseColor(
                                                    "#6C6C6C"
                                                )
                                            )
                                        )
                                    }

                                }
                            }


                        }


                    }

                }
            }
        }
    }
}
/**
 * Preview for page index 6. It takes no theme or dark-mode input. Compose draws later children of
 * a Box above earlier ones, so the most opaque card covers the other two. Their upward offsets
 * leave the top edges showing as a stack. Red at 0.3 alpha composited over white gives an opaque
 * colour of (1.0, 0.7, 0.7) in RGB, and 0.6 alpha gives (1.0, 0.4, 0.4).
 */
@Composable
fun ThemeServenPreview() {
    // Main Box containing all cards
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center // Center the stacked layout in the parent
    ) {
        // First Card (Bottom)
        StackedCard(
            backgroundColor = Color.Red.copy(alpha = 0.3f).compositeOver(Color.White), // Lightened color
            modifier = Modifier.width(300.dp).height(400.dp).offset(y = (-30).dp) // Adjust Y offset for stacking
        )

        // Second Card (Middle)
        StackedCard(
            backgroundColor = Color.Red.copy(alpha = 0.6f).compositeOver(Color.White), // Lightened color
            modifier = Modifier.width(300.dp).height(400.dp).offset(y = (-15).dp) // Slightly lower offset
        )

        // Third Card (Top)
        StackedCard(
            backgroundColor = Color.Red.copy(alpha = 0.9f).compositeOver(Color.White), // Lightened color
            modifier = Modifier.width(300.dp).height(400.dp)
        )
    }
}
/**
 * Fills the modifier's area with a radial gradient that runs from a lighter centre to
 * backgroundColor at the edge. With the default centre and radius, the gradient is centred on the
 * box and reaches half its smaller side, which is 150 dp for a 300 by 400 box. For an edge colour
 * of (1.0, 0.7, 0.7), the centre is 0.6 alpha of it over white, about (1.0, 0.82, 0.82).
 */
@Composable
fun StackedCard(backgroundColor: Color, modifier: Modifier) {
    // Stack layout using Box
    Box(
        modifier = modifier
            .background(
                brush = Brush.radialGradient(
                    colors = listOf(
                        backgroundColor.copy(alpha = 0.6f).compositeOver(Color.White), // Light center
                        backgroundColor // The original color at the edges
                    ))
            )
    ) {
    }
}
