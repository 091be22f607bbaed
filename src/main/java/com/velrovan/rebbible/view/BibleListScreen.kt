/*
 * Shows the list of Bibles the reader can switch to, filters it by search text or by language, and
 * switches the app to the Bible picked. A Bible not yet on the device is downloaded when its row
 * is tapped. Top-level state outlives the screen and carries data between its parts: a row tap
 * records the chosen Bible's database file and password, and the Continue bar hands them to
 * getNewBible. When reading plans exist, Continue first opens a confirmation that deletes the
 * plans, and both routes then rebuild the stored daily verses. The list comes from shared
 * preferences, refreshed through check_API_INFOwithLoader, and bibleListScreen chooses the refresh
 * path on each composition.
 */
package com.velrovan.rebbible.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.RadioButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.graphics.toColorInt
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavController
import com.velrovan.rebbible.Entity.ApiEntity.dailyver_verse_by_year.Data
import com.velrovan.rebbible.Entity.roomEntity.verse
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.commonUI.API_HIT_RESTRICTION
import com.velrovan.rebbible.ui.theme.Fer
import com.velrovan.rebbible.view.commonComponent.NoRippleEffectIconButton
import com.velrovan.rebbible.view.commonComponent.NoRippleEffectOutlinedButton
import com.velrovan.rebbible.view.home.noRippleClickable
import com.velrovan.rebbible.view.versecompare.checkIfTheBibleDownload
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.dailyverse_viewmodel
import com.velrovan.rebbible.viewModel.readingBibleViewModel.readingBiblerecentlySearch_viewmodel
import com.velrovan.rebbible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel
import com.velrovan.rebbible.viewModel.verse_viewModel
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Stays 0 until the rate-limited fetch in bibleListScreen is launched, and is set to 1 inside that
 * effect. Because it is a top-level var, it keeps its value after the screen leaves composition,
 * so later visits take the other loading branches.
 */
var OneTimeApiHit = 0
/**
 * Holds the db_password_android of the row last tapped, for getNewBible. It keeps whatever value
 * it had before until a row is tapped.
 */
var password = ""
/**
 * The .db file of the row last tapped, under the activity's obbDir. It is null until the first
 * tap, and getNewBible receives it as it stands.
 */
var path: File? = null
/**
 * The Bible of the row last tapped, held as Compose state so that composables reading it recompose
 * when it changes; it is passed to getNewBible.
 */
val bibleSelect = mutableStateOf<BibleApp_StoreData?>(null)
/**
 * Both back paths, the top-bar arrow and the system back, set this to true just before popping
 * this screen off the back stack.
 */
var cencelbutton = mutableStateOf(false)
/**
 * Drives the language side panel. The panel, the scrim, the bottom bar and both back handlers read
 * targetState, where the animation is heading, while the soft-input check reads currentState,
 * where the animation actually is.
 */
var langugaeScreenOpen: MutableTransitionState<Boolean> = MutableTransitionState(
    false
).apply { targetState = false }

/**
 * Everything below runs again on every recomposition, including the shared-preference reads and
 * the choice of loading branch, so keep costly work inside effects or remember blocks.
 */
@Composable
fun bibleListScreen(
    mainActivity: MainActivity,
    navController: NavController
) {

    // The window resizes for the soft keyboard only while the language panel has fully settled
    // closed, which keeps the search field and the list above the keyboard; the call is repeated
    // on each such recomposition.
    if (!langugaeScreenOpen.currentState) {
        mainActivity.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    // Hoisted here so that the effect that re-filters the list can scroll this same list back to
    // its first row.
    val lazyListState = rememberLazyListState()
    val context: Context = mainActivity
    val showLoaderInbibleList = remember { mutableStateOf(false) }

    // Picks one of three loading paths. The first path (OneTimeApiHit 0) runs the once-a-day
    // guarded fetch. When a list is already stored, it refreshes that list on a background
    // dispatcher while the stored list is shown. Otherwise nothing is stored and the first attempt
    // has been made, so it fetches again directly. Example: a second visit with a stored list
    // takes the middle path, and the rows appear at once from preferences.
    if (OneTimeApiHit == 0) {
        // Set during composition, before the effect starts, so the very first frame of the
        // empty-state column already shows the spinner rather than "No Data Found".
        showLoaderInbibleList.value = true
        // With the constant key, the effect runs once each time this branch enters composition and
        // is not restarted by recompositions.
        LaunchedEffect(key1 = true) {
            // Set before the guarded call, so any later composition of this screen, including a
            // return to it, no longer takes this branch.
            OneTimeApiHit = 1
            // At most once a day (commonUI's rule); on a refused day the stored list shows.
            API_HIT_RESTRICTION(mainActivity, { check_API_INFOwithLoader(mainActivity, showLoaderInbibleList) }, "API_HIT_DATE_APP_INFO") { showLoaderInbibleList.value = false }
        }
    } else if (utils.getSharedHelper().getBoolean(
            context,
            "BIBLEALL_DBLIST_IS_DATA_ADDED_"
        )
    ) {
        // The loader flag is raised here, inside the effect, rather than during composition. The
        // stored-list branch of the content never reads that flag, so the visible rows stay in
        // place during the refresh.
        LaunchedEffect(true) {
            showLoaderInbibleList.value = true
            // Moves the refresh onto Dispatchers.Default, so the main thread does not do this
            // work.
            withContext(Dispatchers.Default) {
                check_API_INFOwithLoader(mainActivity, showLoaderInbibleList)
            }
        }

    } else {
        // Nothing is stored yet, so the spinner is shown and the fetch is tried again each time
        // this branch enters composition.
        showLoaderInbibleList.value = true
        LaunchedEffect(true) {
            check_API_INFOwithLoader(mainActivity, showLoaderInbibleList)
        }
    }

    // This scope is cancelled when bibleListScreen leaves composition; the Retry button of the
    // online empty state launches on it.
    val coroutineScope = rememberCoroutineScope()

    // Looking the model up through the activity's ViewModelStore returns the same instance to
    // every screen hosted by MainActivity, so the data layers here are shared with those screens.
    val Bible_ViewModel =
        ViewModelProvider(mainActivity as ViewModelStoreOwner)[BibleViewModel::class.java]
    val readingBiblerecentlySearchEntityViewModel =
        ViewModelProvider(mainActivity as ViewModelStoreOwner)[readingBiblerecentlySearch_viewmodel::class.java]
    val readingplansDaysdetailsAndStatusViewModel =
        ViewModelProvider(mainActivity as ViewModelStoreOwner)[readingplans_daysdetails_and_status_viewmodel::class.java]
    // These are read on each composition; the Continue tap checks both of them to decide whether
    // the reader must confirm losing plan progress.
    val completedPlanDetails = readingplansDaysdetailsAndStatusViewModel.completedPlanDetails
    val activiePlanDetails = readingplansDaysdetailsAndStatusViewModel.activiePlanDetails

    // Inside its own initializer the name still refers to the class. After this line the local val
    // shadows the class name dailyverse_viewmodel, so later uses of that name mean this instance.
    val dailyverse_viewmodel =
        ViewModelProvider(mainActivity as ViewModelStoreOwner)[dailyverse_viewmodel::class.java]

    // Rebuilds the stored daily verses for the newly selected bible
    val DailyverseUpadate_Toupadate_Change_to_ResetDailyverseDatas = { it: ArrayList<verse> ->

        if (!dailyversedatas.isNullOrEmpty()) {
            // loaderContent is switched to the local-list loading state only when daily verses
            // were already held in memory, and this happens before they are cleared.
            loaderContent = Pair(DailyverseState.ADD_LOCALLIST, true)
        }
        dailyversedatas.clear()

        val apilist: ArrayList<Data> = arrayListOf<Data>()
        if (dailyverse_viewmodel.dailyverseState.isEmpty()) apilist.addAll(fetchDailyVerses(mainActivity))
        dailyverse_viewmodel.dailyverseState.forEach {
            // Each stored daily-verse row is copied into an API Data before clearAll runs, so the
            // conversion works from the old rows whatever clearAll removes. When nothing is
            // stored, apilist comes from fetchDailyVerses and this loop adds nothing. The
            // arguments are positional, so swapping two fields of the same type compiles and
            // silently mixes up morning, afternoon and evening values.
            apilist.add(
                Data(
                    it.aft_verse_enable,
                    it.book_number_aft,
                    it.book_number_eve,
                    it.book_number_mrg,
                    it.chapter_number_aft,
                    it.chapter_number_eve,
                    it.chapter_number_mrg,
                    it.created_at,
                    it.date_at,
                    it.end_verse_number_aft,
                    it.end_verse_number_eve,
                    it.end_verse_number_mrg,
                    it.eve_verse_enable,
                    it.s_id,
                    it.mrg_verse_enable,
                    it.start_verse_number_aft,
                    it.start_verse_number_eve,
                    it.start_verse_number_mrg,
                    it.update_version
                )
            )
        }

        dailyverse_viewmodel.clearAll()
        val convertedList = ConvertToRoomList(apilist, Bible_ViewModel, it)

        if (convertedList != null) {
            // When ConvertToRoomList returns null, nothing is inserted, and the daily-verse store
            // stays as clearAll left it.
            dailyverse_viewmodel.insertDailyverseData(convertedList)
        }
    }

    // Passed to getNewBible together with the other models.
    val viewModel =
        ViewModelProvider(mainActivity as ViewModelStoreOwner)[verse_viewModel::class.java]


    // The accent colour used for the top bar, the Continue label, the language labels and the
    // dialog. It is read from the preference whose key utils.getTheme() returns.
    val BaseAPicolor: Color
    val abc = utils.getSharedHelper()
        .getString(context, utils.getTheme())
    // toColorInt throws on a string it cannot parse as a colour, so the stored theme value must
    // always be a valid colour string.
    // Before the reader has stored one (first run), the reader's default colour for this app.
    BaseAPicolor = Color((abc.takeUnless { it.isNullOrEmpty() } ?: "#3e54af").toColorInt())
    // Comes from a stored preference and not from the system's dark-mode setting.
    val systemInDarkTheme: Boolean
    systemInDarkTheme = utils.getSharedHelper().getBoolean(context, utils.getDark())

    // Opens the plan-loss confirmation that is composed at the end of this function.
    val showdialog = remember { mutableStateOf(false) }

    // Controls the full-screen progress overlay. Both getNewBible and downloadBibleListScreen
    // receive this state object and can switch the overlay on or off.
    var showprogressbar = remember { mutableStateOf(false) }
    // The download percentage; the overlay shows it only while it lies between 1 and 99.
    val downloadProgress = remember { mutableStateOf(0) }
    // Checked once, when first composed, because it is remembered. After that, only the offline
    // Retry button re-checks the connection.
    var isOnline = remember { mutableStateOf(checkForInternet(context)) }

    // Stacks the Scaffold with the progress overlay; the overlay is composed after the Scaffold,
    // so it draws on top and takes the taps.
    Box(modifier = Modifier) {

        Scaffold(
            topBar = {
                TopAppBar(
                    modifier = Modifier
                        .background(if (systemInDarkTheme) Color(0xFF262626) else Color.White)
                        .clip(
                            RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 0.dp,
                                bottomEnd = 15.dp,
                                bottomStart = 15.dp
                            )
                        ),
                    backgroundColor = if (systemInDarkTheme) Color.Black else BaseAPicolor,
                ) {

                    // Uses the same logic as the BackHandler at the end of the function. When the
                    // stored BIBLECATEGORYVALUE is 0, the arrow never leaves the screen and can
                    // only close the panel. Example: with value 5 and the panel closed, it sets
                    // cencelbutton and pops; with the panel open, it only closes the panel.
                    NoRippleEffectIconButton(
                        onClick = {

                            val BIBLECATEGORYVALUE =
                                utils.getSharedHelper()
                                    .getInt(context, "BIBLECATEGORYVALUE")
                            if (BIBLECATEGORYVALUE != 0) {
                                // Reads targetState, so a tap made while the panel is already
                                // animating closed counts as closed and leaves the screen.
                                if (!langugaeScreenOpen.targetState) {
                                    cencelbutton.value = true
                                    navController.popBackStack()
                                } else {
                                    langugaeScreenOpen.targetState = false
                                }

                            } else {
                                if (langugaeScreenOpen.targetState) {
                                    langugaeScreenOpen.targetState = false
                                }
                            }
                        },
                    ) {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = "",
                            tint = Color.White
                        )
                    }
                }
            },

            bottomBar = {
                LaunchedEffect(showLoaderInbibleList.value) {
                }
                if (utils.getSharedHelper()
                        .getBoolean(context, "BIBLEALL_DBLIST_IS_DATA_ADDED_")
                    && !langugaeScreenOpen.targetState
                ) {
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                        backgroundColor = if (systemInDarkTheme) Color(
                            "#262626".toColorInt()
                        ) else Color.White
                    ) {
                        // Changing the bible asks first when reading plans would be lost
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .noRippleClickable {
                                    // Plans in either list send the reader to the confirmation
                                    // dialog; with no plans at all, the switch happens straight
                                    // away.
                                    if (!activiePlanDetails.isNullOrEmpty() || !completedPlanDetails.isNullOrEmpty()) {
                                        showdialog.value = true
                                    } else {
                                        // Receives the top-level path, password and bibleSelect as
                                        // the last row tap left them. Before any tap, path is
                                        // still null.
                                        getNewBible(
                                            navController,
                                            mainActivity,
                                            path,
                                            password,
                                            Bible_ViewModel,
                                            viewModel,
                                            bibleSelect,
                                            showprogressbar,
                                            readingBiblerecentlySearchEntityViewModel, {
                                                // Both callers pass an empty list; the rebuild
                                                // lambda hands it on to ConvertToRoomList.
                                                var list1 = arrayListOf<verse>()
                                                DailyverseUpadate_Toupadate_Change_to_ResetDailyverseDatas(list1)
                                            })
                                    }
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "Continue",
                                color = if (systemInDarkTheme) Color.White else BaseAPicolor,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
            },
            content = { paddingValues ->
                val showAlertDialog = remember { mutableStateOf(false) }

                val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On Android 13 and later the check is for READ_MEDIA_IMAGES, and below that
                    // for WRITE_EXTERNAL_STORAGE. When the permission is denied, a row tap opens
                    // SimpleAlertDialog instead of selecting the Bible.
                    Manifest.permission.READ_MEDIA_IMAGES
                } else {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE

                }

                if (utils.getSharedHelper()
                        .getBoolean(context, "BIBLEALL_DBLIST_IS_DATA_ADDED_")
                ) {


                    // "-" means no language filter; any other value keeps only the entries whose
                    // language_name equals it exactly. The value is remembered inside this branch,
                    // so it is reset if the branch leaves composition.
                    val langFileter_all_not = remember { mutableStateOf("-") }
                    // Read again from preferences on every recomposition of this branch.
                    val Allbible = utils.getSharedHelper()
                        .getList_bibleAllList(context, "BIBLEALL_DBLIST_")

                    if (!Allbible.isNullOrEmpty()) {

                        // Turned into a string so that it can be compared with bibleCategoryId,
                        // which the code treats as a string.
                        val activebible = utils.getSharedHelper()
                            .getInt(context, "BIBLECATEGORYVALUE").toString()
                        val abc =
                            Allbible.firstOrNull { it.bibleCategoryId == activebible }

                        // A cast does not copy. With no filter, modifiedList is therefore the very
                        // object Allbible, and the reordering below also reorders Allbible, whose
                        // order the language panel then uses. With a filter, the cast works on the
                        // result of the standard library's filter, which builds an ArrayList.
                        val modifiedList = (if (langFileter_all_not.value == "-") Allbible
                        else Allbible.filter { it.language_name == langFileter_all_not.value }) as ArrayList<BibleApp_StoreData>

                        // The active bible is moved to the top of the unfiltered list
                        if (abc != null && langFileter_all_not.value == "-") {
                            // The index is taken from Allbible but used on modifiedList; this
                            // works because, with no filter, the two are the same list. Example:
                            // [A, B, C] with C active gives index 2, removing it gives [A, B], and
                            // inserting it at 0 gives [C, A, B].
                            val index = Allbible.indexOf(abc)
                            if (index != -1) modifiedList.removeAt(index)

                            // Once removed, the active bible is put back at the top, even when it
                            // was the only entry.
                            if (index != -1) {
                                modifiedList.add(0, abc)
                            }
                        }

                        // A separate fresh read from preferences in the stored order, with the
                        // language filter applied; search results are drawn from this list.
                        val newList =
                            if (langFileter_all_not.value == "-") utils.getSharedHelper()
                                .getList_bibleAllList(context, "BIBLEALL_DBLIST_")
                            else utils.getSharedHelper()
                                .getList_bibleAllList(context, "BIBLEALL_DBLIST_")
                                .filter { it.language_name == langFileter_all_not.value } as ArrayList<BibleApp_StoreData>

                        // Initialised once from the stored active id and changed only by row taps.
                        // It decides which radio button is on and does not follow later changes to
                        // the preference.
                        val selectedItem =
                            remember {
                                mutableStateOf(
                                    utils.getSharedHelper()
                                        .getInt(context, "BIBLECATEGORYVALUE").toString()
                                )
                            }


                        var keyboardController = LocalSoftwareKeyboardController.current

                        val configuration = LocalConfiguration.current
                        // The search field is given the screen width minus 80 dp, which leaves
                        // room for the search button beside it.
                        val screenWidth = configuration.screenWidthDp


                        Box(modifier = Modifier) {

                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(
                                        if (systemInDarkTheme) Color(
                                            "#262626".toColorInt()
                                        ) else Color.White
                                    ),
                            ) {

                                var searchText = remember { mutableStateOf("") }
                                // The derived value is a new MutableState, created from whether
                                // the search text is non-empty, and it is recreated on every
                                // change to searchText. Example: typing "a" and then "ab" yields
                                // two distinct inner states, both true. Each one restarts the
                                // effect keyed on it, and that effect writes false into the inner
                                // state to end the spinner.
                                val isUserSearch = remember {
                                    derivedStateOf {
                                        mutableStateOf(searchText.value.isNotEmpty())
                                    }
                                }

                                LaunchedEffect(isUserSearch.value) {
                                }

                                Spacer(modifier = Modifier.padding(6.dp))

                                Row(
                                    modifier = Modifier.background(
                                        if (systemInDarkTheme) Color(
                                            "#262626".toColorInt()
                                        ) else Color.White
                                    ),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // Typing only updates searchText. The effect keyed on the
                                    // search text re-filters the list and scrolls it back to the
                                    // top.
                                    CustomTextField_bibleListScreen(
                                        modifier = Modifier
                                            .background(
                                                if (systemInDarkTheme) Color.Black else MaterialTheme.colors.surface,
                                                RoundedCornerShape(50)
                                            )
                                            .height(35.dp),
                                        leadingIcon = {
                                            Icon(
                                                imageVector = Icons.Default.Search,
                                                contentDescription = ""
                                            )
                                        },
                                        trailingIcon = {
                                            if (searchText.value.isNotEmpty()) {
                                                // Clearing the text sends the effect back to the
                                                // unfiltered list and the inner flag of isUserSearch
                                                // back to false.
                                                Icon(
                                                    imageVector = Icons.Default.Close,
                                                    contentDescription = "",
                                                    tint = if (systemInDarkTheme) Color.White else Color.Black,
                                                    modifier = Modifier.noRippleClickable {
                                                        searchText.value = ""
                                                    }
                                                )
                                            }
                                        },
                                        placeholderText = " Search Bible",
                                        fontSize = 15.sp,
                                        text = searchText.value,
                                        cursorcolor = Color("#213293".toColorInt()),
                                        placeholderTextcolor = if (systemInDarkTheme) Color.White else Color.Gray,
                                        fontcolor = if (systemInDarkTheme) Color.White else Color.Black,
                                        keyboardOptions = KeyboardOptions(
                                            imeAction = ImeAction.Done
                                        ),
                                        keyboardActions = KeyboardActions(onDone = {
                                            keyboardController?.hide()
                                        }),
                                        cardShare = 10.dp,
                                        cardBorder = BorderStroke(
                                            2.dp,
                                            if (systemInDarkTheme) Color.White else Color.Gray
                                        ),
                                        rowWith = screenWidth - 80,
                                        onValueChange = { it1: String ->
                                            searchText.value = it1
                                        }
                                    )
                                    // Only hides the keyboard; the filtering has already happened
                                    // as the text changed.
                                    NoRippleEffectIconButton(
                                        onClick = {

                                            keyboardController?.hide()

                                        },
                                        modifier = Modifier.shadow(0.dp),
                                        content = {
                                            Icon(
                                                imageVector = Icons.Default.Search,
                                                contentDescription = "search",
                                                tint = if (systemInDarkTheme) Color.White else Color.Black,
                                            )
                                        }
                                    )

                                }

                                // While a language filter is set, this chip shows it, and tapping
                                // the chip clears the filter back to "-".
                                if (langFileter_all_not.value != "-") {
                                    Row(
                                        modifier = Modifier
                                            .padding(8.dp)
                                            .background(
                                                if (systemInDarkTheme) Color(
                                                    "#262626".toColorInt()
                                                ) else Color.White
                                            ),
                                        verticalAlignment = Alignment.CenterVertically

                                    ) {
                                        Text(
                                            text = "Language: ", color =

                                            if (systemInDarkTheme) Color.White else Color.Gray
                                        )
                                        val circleShape = CircleShape

                                        Card(

                                            shape = circleShape,
                                            backgroundColor = if (utils.getAPPTHEME() == 8) BaseAPicolor.copy(
                                                alpha = 0.1f
                                            ).compositeOver(Color.White) else Color(
                                                "#b4edb4".toColorInt()
                                            ),
                                            elevation = 0.dp,
                                            modifier = Modifier
                                                .height(30.dp)
                                                .noRippleClickable {
                                                    langFileter_all_not.value = "-"
                                                }
                                        ) {
                                            Text(text = langFileter_all_not.value)
                                        }
                                    }
                                }

                                // Checked on every recomposition; each row's tap handler uses the
                                // value captured in the composition that drew it.
                                val isPermissionGranted = ActivityCompat.checkSelfPermission(
                                    mainActivity,
                                    permission
                                ) == PackageManager.PERMISSION_GRANTED

                                // Only the first value is computed here; afterwards the effect
                                // below replaces it. Without search, the list keeps only Bibles
                                // with a non-empty Android content URL and is sorted by biblename,
                                // so the unfiltered list the reader sees is in name order. Names
                                // are lower-cased with Locale.ROOT and the query with the default
                                // locale.
                                val biblenewList = remember {
                                    mutableStateOf(
                                        if (searchText.value.isNotEmpty()) {
                                            modifiedList.filter {
                                                it.biblename.lowercase(Locale.ROOT)
                                                    .contains(searchText.value.lowercase(Locale.getDefault()))
                                            }
                                        } else {
                                            modifiedList.filter { !it.bibleContentURL_android.isNullOrEmpty() }
                                                .sortedBy { it.biblename }
                                        }
                                    )
                                }

                                // Restarts whenever the search text or the language filter
                                // changes. It rebuilds the list with the same rules as the initial
                                // value, and scrollToItem then suspends until the list is back at
                                // its first row.
                                LaunchedEffect(searchText.value, langFileter_all_not.value) {
                                    biblenewList.value = if (searchText.value.isNotEmpty()) {
                                        modifiedList.filter {
                                            it.biblename.lowercase(Locale.ROOT)
                                                .contains(searchText.value.lowercase(Locale.getDefault()))
                                        }
                                    } else {
                                        modifiedList.filter { !it.bibleContentURL_android.isNullOrEmpty() }
                                            .sortedBy { it.biblename }
                                    }
                                    lazyListState.scrollToItem(0)
                                }

                                // With a query, results come from newList, in stored order and
                                // including Bibles with no Android URL. Without a query, any entry
                                // in modifiedList counts. Example: a query that matches no
                                // biblename gives false, and the "No Data Found" column is shown
                                // instead of the list.
                                val hasResults = if (searchText.value.isNotEmpty()) {
                                    newList.filter {
                                        it.biblename.lowercase(Locale.getDefault())
                                            .contains(searchText.value.lowercase(Locale.getDefault()))
                                    }.isNotEmpty()
                                } else {
                                    modifiedList.isNotEmpty()
                                }

                                if (hasResults) {
                                    // Keyed on the inner MutableState object, so every keystroke
                                    // restarts the delay. After 700 ms without typing, the flag is
                                    // set to false.
                                    LaunchedEffect(isUserSearch.value) {
                                        delay(700)
                                        isUserSearch.value.value = false
                                    }

                                    // The spinner fades in or out over 700 ms while the rows fade
                                    // the opposite way, so each search cross-fades from spinner to
                                    // results.
                                    val loaderAlpha = animateFloatAsState(
                                        if (isUserSearch.value.value) 1f else 0f,
                                        tween(700)
                                    )

                                    // The spinner box is composed only while its alpha is above 0,
                                    // so it drops out once it has fully faded.
                                    if (loaderAlpha.value > 0f) {
                                        Box(
                                            Modifier
                                                .fillMaxSize()
                                                .alpha(loaderAlpha.value)
                                        ) {
                                            CircularProgressIndicator(
                                                modifier = Modifier.align(Alignment.Center)
                                            )
                                        }
                                    }

                                    val listAlpha = animateFloatAsState(
                                        if (!isUserSearch.value.value) 1f else 0f,
                                        tween(700)
                                    )

                                    // The Scaffold's padding is applied last, inside the
                                    // background, so the last rows can scroll clear of the
                                    // Continue bar.
                                    LazyColumn(
                                        modifier = Modifier
                                            .noRippleClickable { }
                                            .fillMaxSize()
                                            .padding(start = 5.dp, end = 5.dp)
                                            .background(
                                                if (systemInDarkTheme) Color(
                                                    "#262626".toColorInt()
                                                ) else Color.White
                                            )
                                            .padding(paddingValues),
                                        state = lazyListState

                                    ) {
                                        // A search draws its rows from newList, which already
                                        // carries the language filter; with no search, the rows
                                        // come from biblenewList.
                                        val bibles = if (searchText.value.isNotEmpty()) {
                                            newList.filter {
                                                it.biblename.lowercase(Locale.getDefault())
                                                    .contains(searchText.value.lowercase(Locale.getDefault()))
                                            }
                                        } else {
                                            biblenewList.value
                                        }

                                        items(bibles) { bible ->
                                            Row(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .alpha(listAlpha.value)
                                                    .padding(8.dp)
                                                    .noRippleClickable {
                                                        if (isPermissionGranted) {
                                                            // The radio button and bibleSelect move as soon as
                                                            // the row is tapped, before any download has started
                                                            // or finished.
                                                            selectedItem.value = bible.bibleCategoryId
                                                            bibleSelect.value = bible
                                                            // Its database is unzipped beside its zip; a Bible not yet downloaded is fetched now.
                                                            val zipName = (bible.biblename.replace(" ", "") + ".zip").lowercase()
                                                            // The folder keeps the spaces of biblename, while
                                                            // the file name drops them and is lower-cased.
                                                            // Example: "Sample Bible" gives zipName
                                                            // "samplebible.zip" and the path
                                                            // obbDir/bibleList/Sample Bible/samplebible.db.
                                                            path = File(mainActivity.obbDir, "bibleList/" + bible.biblename + "/" + zipName.removeSuffix(".zip") + ".db")
                                                            password = bible.db_password_android
                                                            // The download receives the progress overlay state,
                                                            // the percentage, the current list and the search
                                                            // text. A Bible already on the device is only
                                                            // recorded here, and Continue then opens it through
                                                            // path.
                                                            if (!checkIfTheBibleDownload(mainActivity, bible.biblename, zipName)) downloadBibleListScreen(mainActivity, showprogressbar, bible.bibleContentURL_android, bible.biblename, zipName, downloadProgress, bible.bibleCategoryId, bible.isAudioDataAdded, biblenewList, searchText.value)
                                                        } else {
                                                            // The tapped Bible is kept in this top-level value
                                                            // while the permission dialog is shown.
                                                            PermissionRe_DownloadDatas = bible
                                                            showAlertDialog.value = true
                                                        }
                                                    },
                                                verticalAlignment = Alignment.CenterVertically
                                            ) {
                                                Column(modifier = Modifier.weight(1f)) {
                                                    Text(
                                                        text = bible.biblename,
                                                        color = if (systemInDarkTheme) Color.White else Color.Black,
                                                        fontWeight = FontWeight.Bold
                                                    )
                                                    Text(
                                                        text = bible.language_name,
                                                        color = BaseAPicolor,
                                                        fontSize = 13.sp,
                                                        modifier = Modifier
                                                            .padding(top = 4.dp)
                                                            .noRippleClickable {
                                                                // Sets the language filter to this row's language,
                                                                // which re-filters the list through the effect keyed
                                                                // on the filter.
                                                                langFileter_all_not.value =
                                                                    bible.language_name
                                                            }
                                                    )
                                                }
                                                // A null onClick makes the radio button
                                                // display-only; the selection changes only through
                                                // the row's tap handler.
                                                RadioButton(
                                                    selected = selectedItem.value == bible.bibleCategoryId,
                                                    onClick = null
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    Column(
                                        modifier = Modifier.fillMaxSize(),
                                        verticalArrangement = Arrangement.Center,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        Text(
                                            text = "No Data Found",
                                            color = if (systemInDarkTheme) Color.White else Color.Black,
                                            fontFamily = FontFamily(Font(R.font.regular))
                                        )
                                    }
                                }

                            }

                            // The scrim covers the list while the panel is heading open; tapping
                            // it hides the keyboard and closes the panel.
                            if (langugaeScreenOpen.targetState) {
                                Box(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .noRippleClickable {
                                            keyboardController?.hide()
                                            langugaeScreenOpen.targetState = false
                                        }
                                        .background(color = ModalBottomSheetDefaults.scrimColor)
                                ) {
                                }
                            }

                            // Both offsets equal the panel's full width, so it slides in from the
                            // right edge and slides back out the same way.
                            AnimatedVisibility(
                                visibleState = langugaeScreenOpen,
                                enter = fadeIn() + slideInHorizontally(initialOffsetX = { it }),
                                exit = fadeOut() + slideOutHorizontally(targetOffsetX = { it }),
                            ) {

                                Card(
                                    modifier = Modifier
                                        .align(Alignment.CenterEnd)
                                        .fillMaxHeight()
                                        .width(200.dp),
                                    backgroundColor = if (systemInDarkTheme) Color(
                                        "#262626".toColorInt()
                                    ) else Color.White
                                ) {
                                    LazyColumn {
                                        // One entry per distinct language_name, in Allbible's
                                        // current order, which may have been changed by the move
                                        // of the active Bible to the top.
                                        items(Allbible.map { it.language_name }.distinct()) { language ->
                                            Text(
                                                text = language,
                                                color = if (langFileter_all_not.value == language) BaseAPicolor
                                                else if (systemInDarkTheme) Color.White else Color.Black,
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(10.dp)
                                                    .noRippleClickable {
                                                        // Sets the filter and closes the panel in one tap;
                                                        // the effect keyed on the filter then re-filters and
                                                        // scrolls to the top.
                                                        langFileter_all_not.value = language
                                                        langugaeScreenOpen.targetState = false
                                                    }
                                            )
                                        }
                                    }
                                }
                            }

                        }


                    }

                } else
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally

                    ) {


                        // Used when no list is stored. Offline, the reader gets a retry button
                        // that re-checks the connection; online, a spinner shows while loading and
                        // "No Data Found" with a retry button shows after.
                        if (!isOnline.value) {
                            Column(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.nowifi),
                                    contentDescription = "",
                                    modifier = Modifier.size(40.dp)
                                )
                                Spacer(modifier = Modifier.padding(6.dp))
                                Text(
                                    text = mainActivity.resources.getString(R.string.internetchechk),
                                    modifier = Modifier
                                        .padding(start = 10.dp, end = 10.dp)
                                        .fillMaxWidth(), textAlign = TextAlign.Center
                                )

                                Spacer(modifier = Modifier.padding(6.dp))
                                NoRippleEffectOutlinedButton(
                                    content = {
                                        Text("Retry")
                                    },
                                    modifier = Modifier,
                                    onClick = {
                                        isOnline.value = checkForInternet(mainActivity)
                                        if (isOnline.value) {
                                            // Runs directly inside the click handler and not in a
                                            // coroutine, so the call works as an ordinary function
                                            // here. Nothing is fetched while the connection check
                                            // still fails.
                                            showLoaderInbibleList.value = true
                                            check_API_INFOwithLoader(mainActivity, showLoaderInbibleList)
                                        }
                                    },
                                    shape = RoundedCornerShape(20.dp),
                                    border = BorderStroke(2.dp, Fer)
                                )
                            }
                        } else {
                            if (showLoaderInbibleList.value) {
                                // Stays visible until the loader flag is cleared, which the
                                // loading call receives so that it can do so.
                                CircularProgressIndicator()
                            } else {
                                Text(
                                    text = "No Data Found",
                                    color = if (systemInDarkTheme) Color.White else Color.Black,
                                    fontFamily = FontFamily(Font(R.font.regular))
                                )
                                Spacer(modifier = Modifier.padding(10.dp))
                                NoRippleEffectOutlinedButton(
                                    content = {
                                        Text("Retry")
                                    },
                                    modifier = Modifier,
                                    onClick = {
                                        coroutineScope.launch {
                                            showLoaderInbibleList.value = true
                                            // This retry launches on the screen's coroutine scope,
                                            // so it is cancelled if the screen leaves composition.
                                            check_API_INFOwithLoader(mainActivity, showLoaderInbibleList)
                                        }
                                    },
                                    shape = RoundedCornerShape(20.dp),
                                    border = BorderStroke(2.dp, Fer)
                                )
                            }
                        }
                    }

                SimpleAlertDialog(mainActivity, showAlertDialog)


            }
        )

        // The scrim and an empty tap handler sit over the whole screen, which keeps taps from
        // reaching the list while a download or a switch is running.
        if (showprogressbar.value) {

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .noRippleClickable { }
                    .background(color = ModalBottomSheetDefaults.scrimColor)
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White
                )
                // At 0 and at 100 only the spinner shows; the percentage appears only in between.
                if (downloadProgress.value in 1..99) Text("${downloadProgress.value}%", color = Color.White, modifier = Modifier.align(Alignment.Center).padding(top = 72.dp))
            }
        }
    }

    // Composed outside the Box, after the rest of the screen.
    if (showdialog.value) {

        // The same lambda is passed twice to the dialog, so both of those actions just close it
        // without any change.
        val onDismiss = { showdialog.value = false }
        // The completed and active plans are deleted before getNewBible is called, and the dialog
        // flag is cleared only after that call returns.
        val onConfirm = {
            readingplansDaysdetailsAndStatusViewModel.deleteCompletedPlans()
            readingplansDaysdetailsAndStatusViewModel.deleteActivePlans()
            getNewBible(
                navController,
                mainActivity,
                path,
                password,
                Bible_ViewModel,
                viewModel,
                bibleSelect,
                showprogressbar,
                readingBiblerecentlySearchEntityViewModel, {
                    var list1 = arrayListOf<verse>()
                    DailyverseUpadate_Toupadate_Change_to_ResetDailyverseDatas(list1)
                })
            showdialog.value = false
        }


        changeBibleWhenAvilable_ActiveAndCompletedPlans(
            onDismiss,
            mainActivity,
            onConfirm,
            onDismiss,
            BaseAPicolor,
            "Changing the Bible will delete all of your reading plan progress.",
            "Are you sure want to make a change?"
        )
    }

    // Uses the same rules as the top-bar arrow. Because this handler is always enabled, a system
    // back press with a stored value of 0 never leaves the screen; at most it closes the language
    // panel.
    BackHandler {
        val BIBLECATEGORYVALUE =
            utils.getSharedHelper()
                .getInt(context, "BIBLECATEGORYVALUE")
        if (BIBLECATEGORYVALUE != 0) {
            if (!langugaeScreenOpen.targetState) {
                cencelbutton.value = true
                navController.popBackStack()
            } else {
                langugaeScreenOpen.targetState = false
            }

        } else {
            if (langugaeScreenOpen.targetState) {
                langugaeScreenOpen.targetState = false
            }
        }
    }


}
