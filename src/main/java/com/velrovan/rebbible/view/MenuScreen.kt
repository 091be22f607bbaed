/*
 * Builds the app's main menu screen in Compose. On first use it fills shared book and verse lists
 * from view models and builds a one-time list of menu tiles. It picks the status-bar and top-bar
 * color from night mode, a saved theme or the app type, then lays the tiles out in a three-column
 * grid under a top bar and promotion banners. A bottom sheet, opened and closed through the
 * file-level menuScreenBooks state, holds further content. The string in menupopup chooses which
 * dialog is shown, and the back button either closes the sheet or raises the close-app popup.
 */
package com.velrovan.rebbible.view

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.google.accompanist.pager.rememberPagerState
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.commonUI.CommonUIObjects
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.commonComponent.NoRippleEffectIconButton
import com.velrovan.rebbible.view.home.loadinDialog
import com.velrovan.rebbible.view.home.readName
import com.velrovan.rebbible.view.home.versevalues
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.mark_viewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
import kotlinx.coroutines.launch

/**
 * Top-level Compose state, so any composable reading it recomposes when it changes; the
 * LaunchedEffect below sets it to 1 once this screen enters composition.
 */
var bottomsheetviewcreateHandler by mutableStateOf(0)
var booknumber: Int = 0
var booktitle_toalerttop: String = ""
var no_of_chapter: Int = 0
/**
 * Both current and target state start false, meaning the sheet is closed; the back handler reads
 * currentState to choose between closing the sheet and asking to close the app.
 */
var menuScreenBooks: MutableTransitionState<Boolean> = MutableTransitionState(false).apply { targetState = false }
/**
 * Filled only while empty, so later compositions reuse the same tiles; it is a plain ArrayList,
 * not snapshot state, so changing it later does not by itself trigger recomposition.
 */
var iconsSetting_menu = arrayListOf<MenuSetter>()
@Suppress("MoveLambdaOutsideParentheses")
@Composable
public fun menuscreen(navController: NavHostController, mainActivity: MainActivity) {
    // Read from shared preferences once, when the state is first remembered; the same state object
    // is handed to nightModeClick and the grid items so a toggle recomposes every reader.
    var nightMode = remember {
        mutableStateOf(utils.sharedHelper.getBoolean(mainActivity, utils.dark))
    }
    val context = mainActivity
    val tabDevice = utils.isTabDevice(context)
    // Loaded only when the list is empty, so the database list is normally read once; if the query
    // returns nothing, it runs again on every recomposition.
    if (readName.isEmpty()) {
        val readAllbookread =
            ViewModelProvider(mainActivity).get(BibleViewModel::class.java).readAllbylist()
        readName.addAll(readAllbookread)
    }
    // Same empty-guarded loading as the book names, here for the full verse list.
    if (versevalues.isEmpty()) {
        val readAll = ViewModelProvider(mainActivity).get(verse_viewModel::class.java).displayAllverseList()
        versevalues.addAll(readAll)
    }

    // remember keeps one state object across recompositions, so the top-level loadinDialog points
    // at this screen's instance while it is composed.
    loadinDialog = remember { mutableStateOf(false) }

    // Scoped to the activity, so this is the same mark_viewModel instance any other caller gets
    // through mainActivity.
    val mark = ViewModelProvider(mainActivity).get(mark_viewModel::class.java)

    val scope = rememberCoroutineScope()
    // One pager state is passed to both the grid items and the sheet content, so both act on the
    // same page.
    val pagerState = rememberPagerState()
    // Night mode gives black. Otherwise, with no saved theme, APPTYPE 1 with APPTHEME 5 gives
    // "#043153", APPTYPE 1 with any other theme gives "#3e54af", and any other APPTYPE gives
    // "#009000". A saved theme string is parsed as is, and parseColor throws
    // IllegalArgumentException on text it cannot read.
    var color = if (nightMode.value) {
        android.graphics.Color.parseColor("#000000")
    } else {
        if (utils.sharedHelper.getString(context, utils.theme).isNullOrEmpty()) {
            var color = ""
            if (utils.APPTYPE == 1) {
                if(utils.APPTHEME==5){
                    color ="#043153"
                }else {
                    color = "#3e54af"
                }
            } else {
                color = "#009000"
            }
            android.graphics.Color.parseColor(color)
        } else {
            android.graphics.Color.parseColor(
                utils.sharedHelper.getString(
                    context, utils.theme
                )
            )
        }
    }

    // Runs on every recomposition, so the status bar follows the night-mode and theme color
    // computed above.
    mainActivity.window.apply {
        statusBarColor = color
    }
    var rateusclick = remember {
        mutableStateOf(false)
    }

    // An empty string means no popup; "AppClosePopup" and
    // utils.theme_two_numberofchapterCount_popup select the dialogs further down.
    var menupopup = remember {
        mutableStateOf("")
    }
    if (iconsSetting_menu.isEmpty()) {
        // These fixed entries (ids 20 to 25) go last. Rate us has an empty route and isScreen
        // false, unlike the rest, whose routes are built from Screen constants plus resource
        // strings.
        var commonMenu = listOf(
            MenuSetter(
                20,
                mainActivity.resources.getString(R.string.label_rate_us),
                R.drawable.ic_rate_us,
                "",
                false
            ),
            MenuSetter(
                21,
                mainActivity.resources.getString(R.string.feedback),
                R.drawable.ic_feedback,
                Screen.feedback.route + "/bottomSheet",
                true
            ),
            MenuSetter(
                22,
                mainActivity.resources.getString(R.string.about_us_title),
                R.drawable.about_us,
                Screen.AboutUs.route,
                true
            ),
            MenuSetter(
                23,
                mainActivity.resources.getString(R.string.legal),
                R.drawable.privacy_policy,
                Screen.settingMenuprivacyandterms.route,
                true
            ),
            MenuSetter(
                24,
                mainActivity.resources.getString(R.string.talk_to_support),
                R.drawable.talk_to_support_icon,
                Screen.talktosupport.route+" /"+mainActivity.resources.getString(R.string.customer_support_screen_Key),
                true
            ),
            MenuSetter(
                25,
                mainActivity.resources.getString(R.string.label_faqs),
                R.drawable.faq_icon,
                Screen.talktosupport.route+" /"+mainActivity.resources.getString(R.string.label_faqs),
                true
            ),
        )

        // The Bible tile, id 19, always comes first; its route carries four "/null" path segments.
        var iconsSetting: List<MenuSetter> = listOf(
            MenuSetter(19, "Bible", R.drawable.n_bible, Screen.home.route+"/null /null /null /null", true),
        )
        // Keeps only common menu entries that are enabled and whose except list does not contain
        // 2, copying each into a MenuSetter with the same fields.
        var secondSetMenu = CommonUIObjects.commonMenuList.filter { it.isEnable && !it.except.contains(2) }.map {
            MenuSetter(
                it.id, it.menuName, it.menuIcon, it.screen, it.isScreen
            )
        }
        // Final order is the Bible tile, then the filtered common entries, then the fixed entries.
        var iconsList = iconsSetting.plus(secondSetMenu).plus(commonMenu)
        iconsSetting_menu.addAll(iconsList)
    }

    var loadingismodelopen = remember { mutableStateOf(false) }
    // The constant key makes this run once each time the screen enters composition, not on
    // recompositions.
    LaunchedEffect(true) {
        bottomsheetviewcreateHandler = 1
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (nightMode.value) Color(android.graphics.Color.parseColor("#454545")) else Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the bottom corners are rounded (10dp), so the bar sits flush with the top edge.
        TopAppBar(
            modifier = Modifier.clip(
                RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 0.dp,
                    bottomEnd = 10.dp,
                    bottomStart = 10.dp
                )
            ), backgroundColor = Color(color)
        ) {
            // Side padding is 20dp on tablets and 10dp on phones; in night mode the inner box is
            // black instead of the theme color.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = if (tabDevice) 20.dp else 10.dp,
                        end = if (tabDevice) 20.dp else 10.dp,

                        )
                    .background(if (nightMode.value) Color(android.graphics.Color.parseColor("#000000")) else Color(color)),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(
                        id = R.drawable.ic_night_mode
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .clickable {
                            nightModeClick(mainActivity, nightMode)
                        }
                )

                Text(
                    mainActivity.getString(R.string.app_name),
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = utils.fontsizefortoppar.getNonScaledSp(),
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.regular))
                )

                // The subscription button appears only when the saved "SUBSCRIPTIONISENABLE"
                // string equals "1"; the !! throws NullPointerException if utils.activity is null.
                if (utils.sharedHelper.getString(utils.activity!!,"SUBSCRIPTIONISENABLE")=="1") {
                    NoRippleEffectIconButton(
                        modifier = Modifier.align(Alignment.CenterEnd),
                        content = subscriptionIcon(mainActivity, tabDevice),
                        onClick = subscriptionClick(navController)
                    )
                }
            }
        }
        PromotionBanners(mainActivity)
        // Three fixed columns with one item per tile; key is null, so items are identified by
        // position.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.fillMaxSize(),
        ) {
            items(
                iconsSetting_menu.size,
                key = null,
                contentType = menuscreenItemType(
                    iconsSetting_menu = iconsSetting_menu
                ),
                itemContent = menuscreenItemContent(
                    iconsSetting_menu = iconsSetting_menu,
                    navController = navController,
                    scope = scope,
                    rateusPopup = rateusclick,
                    pagerState = pagerState,
                    nightModemutable = nightMode,
                    tabDevice = tabDevice
                )
            )
        }
    }
    // Composed after the column so the sheet draws above the grid. Its visibility follows
    // menuScreenBooks, and its content receives the shared pager, popup and loader states.
    CustomeBottomSheet(
        isModelOpen = menuScreenBooks,
        content = {
            Card(
                modifier = Modifier.fillMaxHeight(),
                backgroundColor = Color(color),
                content = menuscreenContent(
                    mainActivity = mainActivity,
                    color = color,
                    pagerState = pagerState,
                    scope = scope,
                    tabDevice = tabDevice,
                    nightModeMutable = nightMode,
                    menupopup = menupopup,
                    loadingismodelopen = loadingismodelopen,
                    navController = navController,
                    mark_viewModel = mark
                )

            )

        },

        )
    // Dismissing clears menupopup, which removes the popup on the next recomposition.
    if (menupopup.value == "AppClosePopup") {
        CloseAppPopup(mainActivity, color) {
            menupopup.value = ""
        }
    }

    // A fixed 470dp-high white dialog; the popup content and the submit button share the menupopup
    // and scope states.
    if (menupopup.value == utils.theme_two_numberofchapterCount_popup) {
        AlertDialog(
            onDismissRequest = dismissPopup,
            title = null,
            text = null,
            buttons = {
                Box(
                    modifier = Modifier
                        .height(470.dp)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Card(modifier = Modifier.fillMaxSize(),
                        backgroundColor = Color(android.graphics.Color.parseColor("#FFFFFF")),
                        content = popupContent(
                            menupopup = menupopup,
                            mark_viewModel = mark,
                            mainActivity = mainActivity,
                            scope = scope,
                            loadingismodelopen = loadingismodelopen,
                            navController = navController
                        )
                    )
                    //submit buttons
                    if (!menuScreenBooks.currentState) {
                        // The submit bar is aligned to the bottom of the 470dp box and drawn over
                        // the card, shown only while the books sheet is closed.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .align(Alignment.BottomCenter)
                                .background(Color.White),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // booksSubmitClick builds the click handler from the scope and
                            // menupopup, and booksSubmitText supplies its label.
                            Button(
                                onClick = booksSubmitClick(
                                    scope = scope,
                                    menupopup = menupopup
                                ),
                                modifier = Modifier.align(Alignment.Center),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = Color(
                                        android.graphics.Color.parseColor(
                                            "#000000",
                                        ),
                                    )
                                ),
                                content = booksSubmitText(mainActivity)
                            )
                        }
                    }

                }
            },
            shape = RoundedCornerShape(20.dp)
        )
    }

    // Shown while rateusclick is true; that state is also passed into the grid items through
    // rateusPopup, so a tile can raise this dialog.
    if (rateusclick.value) {
        rateus_alert(
            rateusPopup = rateusclick,
            isModelOpen = nightMode.value,
            navController = navController,
            activity = mainActivity,
            "Manuvel"
        )
    }

    // Both the sheet content and the chapter popup receive loadingismodelopen, so either can show
    // this loader.
    onboardingLoader(
        onboardingDialog = loadingismodelopen,
        mainActivity = mainActivity
    )

    // Always enabled, so the system back press is handled here on this screen.
    BackHandler(true) {
            if (menuScreenBooks.currentState) {
                // The try only wraps starting the coroutine; an exception thrown inside
                // menuscreenBooksClose is not caught here.
                try {
                    scope.launch { menuscreenBooksClose() }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }

        // With the sheet closed, back asks to close the app instead of leaving the screen.
        if (!menuScreenBooks.currentState) {/*Close app*/
            menupopup.value = "AppClosePopup"
            // The ad reference is cleared each time the close-app popup is requested.
            close_App_Popup_Ads = null
        }
    }

}
