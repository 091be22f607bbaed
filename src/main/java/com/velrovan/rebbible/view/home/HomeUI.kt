/*
 * Builds the Bible reading screen as one composable, driven by shared preferences, activity-scoped
 * view models and many package-level states such as popUp_state, chapernum, bookListPopup and
 * tts_index that other composables also read and write. On first composition a one-time effect may
 * start looping background music from a downloaded file, parses the chapter argument, stores it,
 * and then runs homeUiInit. A second effect reloads the chapter data whenever the book, the
 * chapter or readingScreenState changes. The layout is chosen by utils.getAPPTHEME() and stacks
 * the reader, the theme-specific headers and popups, the bottom sheets and the dialogs. A
 * BackHandler closes whatever is open in a fixed order of checks before it navigates away or shows
 * the close-app popup.
 */
package com.velrovan.rebbible.view.home

import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.audio.AudioAttributes
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.navigation.navigateBack
import com.velrovan.rebbible.navigation.timerViewModel
import com.velrovan.rebbible.ui.theme.BibleZTheme
import com.velrovan.rebbible.ui.theme.shadow
import com.velrovan.rebbible.view.AutoShowPopup
import com.velrovan.rebbible.view.CloseAppPopup
import com.velrovan.rebbible.view.CustomShare
import com.velrovan.rebbible.view.VerseDecorationView
import com.velrovan.rebbible.view.CustomeBottomSheet
import com.velrovan.rebbible.view.ModalBottomSheetSingleSwipe
import com.velrovan.rebbible.view.ShareBottomSheet
import com.velrovan.rebbible.view.ThemeEightChapterCount
import com.velrovan.rebbible.view.bitmaptest
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.choose_audio_texttospeech
import com.velrovan.rebbible.view.close_App_Popup_Ads
import com.velrovan.rebbible.view.contenttest
import com.velrovan.rebbible.view.customShare
import com.velrovan.rebbible.view.pause
import com.velrovan.rebbible.view.rateus_alert
import com.velrovan.rebbible.view.reportverse_alert
import com.velrovan.rebbible.view.versereport
import com.velrovan.rebbible.view.backgroundMusic.BackGroundMusic
import com.velrovan.rebbible.view.backgroundMusic.BackgroundMusicState
import com.velrovan.rebbible.view.loginscreen.AfterLoginDataSync
import com.velrovan.rebbible.view.loginscreen.LoginApis
import com.velrovan.rebbible.view.loginscreen.SnacBarView
import com.velrovan.rebbible.view.readingplans.planId
import com.velrovan.rebbible.view.subscription.subscriptionLoading
import com.velrovan.rebbible.view.texttospeech.texttospeechMainViewmodel
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.chapterwise_viewmodelclass
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.reportverse_viewmodel
import com.velrovan.rebbible.viewModel.BibleBookEvent
import com.velrovan.rebbible.viewModel.BibleSecondViewModel
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.mark_viewModel
import com.velrovan.rebbible.viewModel.popupimageEntity_viewmodel
import com.velrovan.rebbible.viewModel.readingBibleViewModel.readingplanactivity_viewmodel
import com.velrovan.rebbible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Reading screen: wires view models, popups, pagers and bottom sheets together.
@OptIn(ExperimentalPagerApi::class)
@Composable
fun homeUI(mainActivity: MainActivity, navController: NavHostController, count: String, chap: String, name: String, verseCount: String, homeViewmodelObj: homeViewmodel, backgroundMusicCallState: MutableState<Int>) {

    // The dark-mode flag is read from preferences once and kept by remember. This delegate is
    // never reassigned, so a preference change made while the screen stays composed only shows
    // after homeUI leaves and re-enters composition.
    val testmentruntojetpackcomposeusing_rununulikeFragment by remember { mutableStateOf(utils.getSharedHelper().getBoolean(mainActivity, utils.dark)) }

    // This scope belongs to homeUI's place in the composition. Coroutines launched from the click
    // and back handlers below are cancelled when this composable leaves.
    val coroutineScope = rememberCoroutineScope()
    // The condition is checked again on every recomposition, so the initializer runs on each pass
    // while it holds. For example, a flag of "1" with a duration of "30" and no subscription makes
    // the call; a duration of "0" or an active subscription skips it.
    if(utils.getSharedHelper().getString(mainActivity, "ISENABLE_AUTO_ADSLOAD")=="1" && utils.getSharedHelper().getString(mainActivity,
            "AUTO_ADS_LOAD_DURATION")!="0" && !utils.getSharedHelper().getBoolean(mainActivity,
            utils.subscriptionEnable)){
        TimerViewmodelInitialzation(mainActivity)
    }
    // The status bar colour is black in dark mode. Otherwise it is the saved theme colour, falling
    // back to theme.value when the saved string is null or empty. parseColor accepts only colour
    // strings it recognises, such as "#RRGGBB", and throws on anything else.
    var statusbar_color = if (testmentruntojetpackcomposeusing_rununulikeFragment) "#000000" else utils.getSharedHelper()
        .getString(mainActivity , utils.theme).let { if (it.isNullOrEmpty()) theme.value else it }
    // The window is changed directly during composition, not in an effect, so the colour is set
    // again on every recomposition.
    mainActivity.window.statusBarColor = android.graphics.Color.parseColor(statusbar_color)
    // With true, the window insets the content inside the status and navigation bars instead of
    // drawing behind them.
    WindowCompat.setDecorFitsSystemWindows(mainActivity.window, true)
    // The collection runs only while the activity's lifecycle is at least STARTED. Each new value
    // it emits recomposes the parts that read VerseContent.
    val VerseContent by homeViewmodelObj.readingScreencontent.collectAsStateWithLifecycle()
    // Providers keyed on the activity return activity-scoped instances. The same view model is
    // shared with any other screen that asks the activity for it, and it outlives this composable.
    val reportverseviewmodel = ViewModelProvider(mainActivity).get(reportverse_viewmodel::class.java)
    // The colour is chosen once, at first composition: black on the reading-plan description
    // route, green everywhere else.
    val bubbleColor = remember { mutableStateOf(if (utils.getReadingplanScreenHandler()==Screen.readingplansdesc.route) Color.Black else Color.Green) }

    val biblebook_viewModel = ViewModelProvider(mainActivity).get(BibleViewModel::class.java)
    val verse_viewModelObj = ViewModelProvider(mainActivity).get(verse_viewModel::class.java)
    val chapterwise_viewmodelObj = ViewModelProvider(mainActivity)[chapterwise_viewmodelclass::class.java]
    val loginscreenObj = LoginApis(mainActivity)
    // The verse argument sets the first visible row only when it is digits-only, not blank and not
    // "null". The blank check is needed because isDigitsOnly("") is true. For example, "12" opens
    // with row 12 at the top, while "", "null" or "abc" give row 0. The initial index is used only
    // when the state is first created.
    val lazyListState = rememberLazyListState(initialFirstVisibleItemIndex = if (TextUtils.isDigitsOnly(verseCount) && verseCount.trim().isNotEmpty() && verseCount!="null")
        verseCount.trim().toInt() else
        0)
    var pagestate = 50
    var verselistcount by remember { mutableStateOf(0) }
    // Both values are looked up for the current utils.booknum.value on every recomposition, so
    // they follow book changes. A missing name becomes "" and a missing chapter count becomes 0.
    val BookName = homeViewmodelObj.BibleBookEvent(BibleBookEvent.BookNameByBookNumber, biblebook_viewModel, utils.booknum.value).bookName ?:""
    val Chapter_count = homeViewmodelObj.BibleBookEvent(BibleBookEvent.GetChapterCountByBookNumber, biblebook_viewModel, utils.booknum.value).chapterCount ?:0

    DisposableEffect(Unit){
        onDispose { }
    }

    // A constant key runs this block once per entry into composition. It is cancelled if homeUI
    // leaves before the block ends, and it runs again on the next entry.
    LaunchedEffect(true) {
        // This download step runs before the music start-up, chapter parsing and homeUiInit below,
        // which all follow it in the same coroutine.
        workWithImageDownload(mainActivity)
        // The guard state comes from the caller, so it outlives this screen. It becomes 1 after
        // the first attempt whether playback started, the file was missing or an exception was
        // caught, so later entries never retry the music.
        if (backgroundMusicCallState.value == 0) {
            try {
                // Music starts only when the BACKGROUND_MUSIC preference is true and a bm_music
                // URL is saved. The URL is used here only to derive the local file name.
                if (utils.getSharedHelper().getBoolean(mainActivity, "BACKGROUND_MUSIC")) {
                    val musicUrl = utils.getSharedHelper().getString(mainActivity, "bm_music")
                    if (!musicUrl.isNullOrEmpty()) {
                        // The downloaded track is stored under its file name in the app's music folder.
                        val file = File(mainActivity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), musicUrl.substringAfterLast("/"))
                        // If the downloaded file is absent or is not a regular file, nothing
                        // plays, yet the guard below is still set to 1.
                        if (file.exists() && file.isFile) {
                            // The player is held in utils, outside composition. On a later entry
                            // it is resumed rather than replaced, so two players never loop the
                            // same track.
                            if (utils.BM_exoPlayer == null) {
                                val player = ExoPlayer.Builder(mainActivity).build()
                                // usage 14 = game, content type 2 = music
                                player.setAudioAttributes(AudioAttributes.Builder().setUsage(14).setContentType(2).build(), true)
                                val mediaItem = MediaItem.fromUri(Uri.fromFile(file))
                                player.setMediaItem(mediaItem)
                                // prepare() loads the local file. play() only requests playback,
                                // and sound starts once preparation finishes. The true passed to
                                // setAudioAttributes lets the player handle audio focus itself.
                                player.prepare()
                                player.play()
                                // 1 = repeat the current item
                                player.repeatMode = 1
                                // Storing the player in utils makes the else branch reuse it on
                                // later entries.
                                utils.BM_exoPlayer = player
                            } else {
                                println("Comming Inside BackGroundMusic What is If")
                                utils.BM_exoPlayer?.play()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure while building or starting the player is only printed. The flow goes
                // on and still marks music as attempted.
                e.printStackTrace()
            }
            backgroundMusicCallState.value = 1
        }
        // Setting this to 1 arms the theme-8 chapter picker's callback below, which resets it to
        // 0.
        objectForNavigationHelper = 1
        withContext(Dispatchers.IO) {
            // The chapter argument follows the same rules as the verse argument. For example, "3"
            // gives 3, while "", "null" or "x" give 0. The result is written to both the shared
            // state and preferences, so later reads from either agree.
            chapernum.value = if (TextUtils.isDigitsOnly(chap) && chap.trim().isNotEmpty() && chap!="null") chap.trim().toInt() else 0
            utils.getSharedHelper().putInt(mainActivity, utils.chapternum, chapernum.value)
            // Only on the reading-plan description route does the verse argument also become
            // indexvalue, which picks the current entry in totalplans below. For example, "2"
            // selects the third plan entry.
            if (utils.getReadingplanScreenHandler() == Screen.readingplansdesc.route && TextUtils.isDigitsOnly(verseCount) && verseCount.trim().isNotEmpty()) {
                indexvalue.value = verseCount.trim().toInt()
            }
            pagestate = Chapter_count
            verselistcount = 1
        }
        // the reader's first set-up, with the daily sync of what was saved offline (HomeUiInit.kt)
        homeUiInit(count, chap, name, verseCount, mainActivity, kotlin.jvm.internal.Ref.IntRef(), homeViewmodelObj, biblebook_viewModel, BookName, Chapter_count,
            mutableStateOf(0), bubbleColor, androidx.compose.runtime.derivedStateOf { homeViewmodelObj.readingScreencontent.value }, loginscreenObj)
    }

    // The key joins book, chapter and readingScreenState into one string, such as "1_3_" plus the
    // state. A change to any part cancels the running load and starts a new one. The internet
    // check is taken each time the load starts.
    LaunchedEffect("${utils.booknum.value}_${chapernum.value}_${readingScreenState}") {
        homeViewmodelObj.ReadingScreenDataStoreINQueue(biblebook_viewModel, verse_viewModelObj, mainActivity,
            checkForInternet(mainActivity), chapterwise_viewmodelObj, reportverseviewmodel)
    }
    // The queue asks for the first chapter's video once; each chapter opened after it asks for its own.
    LaunchedEffect("${utils.booknum.value}_${chapernum.value}") {
        // This key leaves out readingScreenState, so a change to that state alone does not ask for
        // the video again.
        if (chapterwiseVideoApiHit == 1) loadChapterWiseVideo(mainActivity, homeViewmodelObj, chapterwise_viewmodelObj)
    }

    val noteviewmodel = ViewModelProvider(mainActivity).get(Note_viewModel::class.java)
    val bookmark_viewModel = ViewModelProvider(mainActivity).get(Bookmark_viewModel::class.java)
    val bible_verse_color_viewModel = ViewModelProvider(mainActivity).get(verseColorSaver_viewModel::class.java)
    // When this callback runs while a verse popup is open (popUp_state not 0), it pauses the
    // background music, clears the subscription loading flag and slides in the verse-report sheet.
    AfterLoginDataSync(loginscreenObj, mainActivity, coroutineScope, noteviewmodel, bookmark_viewModel, bible_verse_color_viewModel) {
        if (popUp_state.value!=0) {
            BackGroundMusic(BackgroundMusicState.Pause, mainActivity)
            subscriptionLoading.value=false
            homeViewmodelObj.versereport_popup.targetState=true }
    }
    val statusbarColor = stausbarcolor_function(mainActivity)
    // The font is picked once, at first composition, from share_pref_valueis.value. Two built-in
    // names are matched through string resources and the others through literal names. Any other
    // value loads the saved font file path when that file exists, else the regular font. For
    // example, "OpenSans" gives R.font.opensans. Composables given this MutableState can replace
    // its value later.
    val home_viewmodel_fontfamily = remember {
        mutableStateOf(when {
            share_pref_valueis.value == mainActivity.resources.getString(R.string.fontfamily_euphemia) -> {
                FontFamily(Font(R.font.regular))
            }
            share_pref_valueis.value == "PlayfairDisplay" ->
                FontFamily(Font(R.font.playfairdisplayregular))
            share_pref_valueis.value == "OpenSans" -> {
                FontFamily(
                    Font(R.font.opensans)
                )
            }
            share_pref_valueis.value=="AmericanTypewriter"->{
                FontFamily(Font(R.font.americantypewriterregular))
            }
            share_pref_valueis.value=="FlamaSemicondensed"->{
                FontFamily(Font(R.font.flamasemicondensed))
            }
            share_pref_valueis.value == mainActivity.resources.getString(R.string.fontfamily_gillsans) ->
                FontFamily(Font(R.font.gillsansmedium))

            else -> {
                val fontstatus = utils.getSharedHelper().getString(mainActivity, utils.fontis)
                // A custom font file that was saved but later deleted falls back to the regular
                // font instead of failing to load.
                if (File(fontstatus).exists())
                    FontFamily(Font(File(fontstatus)))
                else
                    FontFamily(Font(R.font.regular))

            }
        })
    }

    // This colour is fixed at first composition and later fills the strip shown in the
    // "ThemeOpenPopup" dialog.
    val mutablecolor = remember { mutableStateOf(
        if (testmentruntojetpackcomposeusing_rununulikeFragment) android.graphics.Color.parseColor("#000000") else
        android.graphics.Color.parseColor(theme.value)) }

    val marks = ViewModelProvider(mainActivity).get(mark_viewModel::class.java)

    val readingplanactivityviewmodel = ViewModelProvider(mainActivity).get(readingplanactivity_viewmodel::class.java)

    val reading_pland_details_status_model = ViewModelProvider(mainActivity).get(
        readingplans_daysdetails_and_status_viewmodel::class.java)

    // Plan entries are loaded only on the reading-plan route. Elsewhere the list is empty, so
    // every indexed access below takes its fallback.
    val totalplans = if (utils.getReadingplanScreenHandler()==Screen.readingplansdesc.route) readingplanactivityviewmodel.getplandayactivity_details(
        planId) else emptyList()

    // This colour starts white outside the reading plan. Inside the plan it starts green when the
    // entry at indexvalue is already marked read. An empty list or an out-of-range index passes
    // day 0 and "0" instead; for example, with 5 entries and indexvalue 5 the fallbacks are used.
    // DayProgressBar receives this state and can change it.
    val markcolor = remember { mutableStateOf(
        if (utils.getReadingplanScreenHandler()!=Screen.readingplansdesc.route)
            Color.White
       else if (reading_pland_details_status_model.checkIftheVerseisRead(
            planId,
            if (totalplans.isNullOrEmpty() || totalplans.size<=indexvalue.value) 0 else totalplans[indexvalue.value].day,
            if (totalplans.isNullOrEmpty() || totalplans.size<=indexvalue.value) "0"  else totalplans[indexvalue.value].booknum,
            if (totalplans.isNullOrEmpty() || totalplans.size<=indexvalue.value) "0" else totalplans[indexvalue.value].chapternum,
            if (totalplans.isNullOrEmpty() || totalplans.size<=indexvalue.value) "0"  else totalplans[indexvalue.value].versenum)){
                Color.Green
        }else Color.White
            ) }

    // The report sheet sets this flag to open the report alert on top of itself. The alert
    // receives the same state, so it can close itself.
    val verserepopoen = remember { mutableStateOf (false) }

    val verseReportView: @Composable () -> Unit = {
        CustomeBottomSheet(homeViewmodelObj.versereport_popup, {
            versereport(mainActivity, verserepopoen, homeViewmodelObj.versereport_popup, utils.booknum.value, chapernum.value, verseIndex.value)
        })
        if (verserepopoen.value) {
            reportverse_alert(verserepopoen)
        }
    }

    val entity_viewmodel = ViewModelProvider(mainActivity)[popupimageEntity_viewmodel::class.java]
    val lazyListStateverse = rememberLazyListState()
    val lazyListStatebook = rememberLazyListState()
    val lazyListState_drawer = rememberLazyListState()
    // The module list starts at row 1, leaving row 0 above it. A back press while row 0 is showing
    // scrolls back to row 1 before the back handler checks any popup.
    val lazyListStatemodule = rememberLazyListState(initialFirstVisibleItemIndex = 1)
    // The pager's first page comes from the shared pager value. The chapter-picker buttons below
    // update that value before they scroll the pager.
    val pagerstatedressy = rememberPagerState(initialPage = testmentpopuppagervalue.value)
    val loadmoreindex = remember { mutableStateOf(0) }
    val loadmorecompleted = remember { mutableStateOf(false) }

    BibleZTheme(testmentruntojetpackcomposeusing_rununulikeFragment) {
        // ThemeSevenHomeScreenContent returns a composable, and the trailing () invokes it. This
        // lambda is handed to DismissibleAppBar, which decides where, if anywhere, it is shown.
        val ThemeSevenHomeScreen: @Composable () -> Unit = {
            ThemeSevenHomeScreenContent(navController, mainActivity, BookName, verseCount, home_viewmodel_fontfamily, rememberUpdatedState(VerseContent),
                remember { mutableStateOf(testmentruntojetpackcomposeusing_rununulikeFragment) }, coroutineScope, pagerstatedressy, lazyListStateverse,
                lazyListStatebook, homeViewmodelObj, biblebook_viewModel, lazyListState_drawer)()
        }
        // Children of this Box are drawn in order, each above the last: the reader, the theme-4
        // header, the plan card, the animation, the bottom menu or decoration view, and finally
        // the snackbar.
        Box(modifier = Modifier.fillMaxSize()) {
            // The share wrapper receives the package-level bitmaptest and contenttest. Its dismiss
            // callback does nothing, so closing is left to other code such as the back handler's
            // customShare check.
            CustomShare(
                bitmap = bitmaptest,
                text = contenttest,
                content = {
                    // Theme five puts the reader beside its drawer (themefiveDrawerRow).
                    val readerBar: @Composable () -> Unit = { DismissibleAppBar(mainActivity, utils.booknum, chapernum, navController, home_viewmodel_fontfamily, sliderPosition.value,
                        fontSpacing.value, lineheight.value, testmentruntojetpackcomposeusing_rununulikeFragment, theme.value, tts_index, lazyListState,
                        remember { mutableStateOf(Color.Yellow) }, verse_viewModelObj, coroutineScope, pagerstatedressy, lazyListStatemodule,
                        lazyListStateverse, lazyListStatebook, lazyListState_drawer, bookListPopup, remember { mutableStateOf(0) }, VerseContent,
                        { homeViewmodelObj.onClickChapter(it, mainActivity, verse_viewModelObj, coroutineScope, lazyListState, marks) }, BookName,
                        { navController.navigate(Screen.newSettingScreen.route) }, { homeViewmodelObj.CommentryPopupEventHandle(PopUpOpenCloseEvent.OPEN) },
                        { homeViewmodelObj.modelBottomSheetStateChange(if (it) PopUpOpenCloseEvent.OPEN else PopUpOpenCloseEvent.CLOSE) },
                        remember { mutableStateOf(if (testmentruntojetpackcomposeusing_rununulikeFragment) Color.White else Color.Black) }, homeViewmodelObj, ThemeSevenHomeScreen) }
                    if (utils.getAPPTHEME() == 5) themefiveDrawerRow(mainActivity, navController, pagerstatedressy, lazyListStatemodule, coroutineScope,
                        bookListPopup, lazyListStateverse, lazyListStatebook, homeViewmodelObj, testmentruntojetpackcomposeusing_rununulikeFragment, readerBar) else readerBar()
                },
                mainActivity = mainActivity,
                onDismiss = { }
            )
            // Only theme 4 shows this header. It slides up from below its own height over 800 ms
            // while a verse popup is open, and back down when popUp_state returns to 0.
            if (utils.getAPPTHEME() == 4) {
                AnimatedVisibility(
                    visible = popUp_state.value != 0,
                    enter = slideInVertically(tween(800)) { it },
                    exit = slideOutVertically(tween(800)) { it }
                ) {
                    Box(modifier = Modifier.fillMaxWidth().background(Color(statusbarColor))) {
                        Text(text = BookName, color = Color.White, modifier = Modifier.padding(10.dp))
                    }
                }
            }
            // The plan progress card shows only on the reading-plan route while no verse popup is
            // open. It is anchored to the bottom over the reader.
            if (utils.getReadingplanScreenHandler() == Screen.readingplansdesc.route && popUp_state.value == 0) {
                // The day's activity is looked up again on every recomposition of this block,
                // using the same out-of-range fallback of day 0 as markcolor.
                val particularPlanactivityandParticularday = readingplanactivityviewmodel.getParticularPlanactivityandParticularday(
                    planId,
                    if (totalplans.isEmpty() || totalplans.size <= indexvalue.value) 0 else totalplans[indexvalue.value].day
                )
                Card(
                    modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
                    backgroundColor = Color(statusbarColor)
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        DayProgressBar(mainActivity, totalplans, particularPlanactivityandParticularday, readingplanactivityviewmodel, markcolor,
                            reading_pland_details_status_model, verse_viewModelObj, coroutineScope, lazyListState, loadinDialog, navController)()
                        // The label compares that day's activity entries with all plan entries; 3
                        // and 7 show "3/7". It turns green when markcolor does.
                        Text(
                            text = "${particularPlanactivityandParticularday.size}/${totalplans.size}",
                            color = markcolor.value
                        )
                    }
                }
            }
            GifImage(loadmorecompleted)
            // Every theme except 8 uses the bottom menu, colour card and report sheet. Theme 8
            // uses the decoration view in the else branch instead.
            if (utils.getAPPTHEME() != 8) {
                Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                    // The menu receives twice the popup state; for example, 5 becomes 10, and 0
                    // stays 0.
                    Bottompopupviewanimation(
                        mainActivity = mainActivity,
                        PopUp_state = popUp_state.value * 2,
                        darkmode = testmentruntojetpackcomposeusing_rununulikeFragment,
                        bottompopupviewLogic = { homeViewmodelObj.LoadBottomMenu(it) },
                        listofbottompopup = homeViewmodelObj.listofbottompopup,
                        OnClickBottomMenu = { homeViewmodelObj.BottomPopupViewActions(it, navController, mainActivity, BookName, loginscreenObj, bookmark_viewModel, noteviewmodel) },
                        Bookmark_button = homeViewmodelObj.Bookmark_button
                    )
                }
                // The colour card is composed only when the highlight palette has entries. Its
                // close callback resets popUp_state to 0, which also makes the theme-4 header and
                // the plan card react.
                if (utils.color_popup_highlight.isNotEmpty()) {
                    colorcard(
                        Modifier.align(Alignment.TopCenter),
                        bible_verse_color_viewModel,
                        popUp_state,
                        utils.color_popup_highlight.size,
                        mainActivity,
                        utils.booknum.value,
                        chapernum.value,
                        verseIndex.value,
                        lazyListState,
                        coroutineScope,
                        loginscreenObj,
                        { popUp_state.value = 0 },
                        homeViewmodelObj,
                        testmentruntojetpackcomposeusing_rununulikeFragment
                    )
                }
                verseReportView()
            } else VerseDecorationView(utils.booknum.value, chapernum.value, verseIndex.value, mainActivity, bible_verse_color_viewModel,
                // Theme 8 shows the tapped verse as a picture in its decoration popup instead.
                verse_viewModelObj.getverse(utils.booknum.value, chapernum.value, verseIndex.value) ?: "", BookName,
                { homeViewmodelObj.BottomPopupViewActions(it, navController, mainActivity, BookName, loginscreenObj, bookmark_viewModel, noteviewmodel) },
                popUp_state, theme.value, coroutineScope, loginscreenObj, { homeViewmodelObj.showSnacBar = true }, { homeViewmodelObj.LoadBottomMenu(it) },
                homeViewmodelObj.listofbottompopup, bookmark_viewModel, homeViewmodelObj, verseReportView)
            // The red snackbar shows the auto-logout message while showSnacBar is true. Theme 8
            // sets it through the decoration view's callback, and dismissing clears it.
            SnacBarView(
                Modifier,
                { homeViewmodelObj.showSnacBar = false },
                Color(0xFFFF0000),
                homeViewmodelObj.showSnacBar,
                mainActivity.resources.getString(R.string.autoLogout)
            )
        }
        // The completion dialog's dismiss request does nothing, so tapping outside or pressing
        // back keeps it open. Only OK clears the flag and leaves the screen.
        if (plancompleted_all_home.value) {
            AlertDialog(
                onDismissRequest = { },
                title = { Text(mainActivity.resources.getString(R.string.congrats)) },
                text = { Text(mainActivity.resources.getString(R.string.you_have_completed_your_plan_successfully)) },
                buttons = {
                    Button(
                        onClick = {
                            plancompleted_all_home.value = false
                            navigateBack(navController)
                        },
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color(statusbarColor))
                    ) {
                        Text(text = mainActivity.resources.getString(android.R.string.ok), color = Color.White)
                    }
                }
            )
        }
        // The popup gets the note through a getter and setter pair on homeViewmodelObj, so edits
        // are written back to the view model. Its close callback resets popUp_state to 0.
        popupShow(
            mainActivity,
            entity_viewmodel,
            navController,
            noteviewmodel,
            home_viewmodel_fontfamily.value,
            coroutineScope,
            loadmoreindex,
            lazyListState,
            false,
            loginscreenObj,
            { popUp_state.value = 0 },
            BookName,
            { homeViewmodelObj.note = it },
            homeViewmodelObj.note,
            homeViewmodelObj
        )
        ShareBottomSheet(verseContent.value, mainActivity, testmentruntojetpackcomposeusing_rununulikeFragment)
    }

    rateus_alert(homeViewmodelObj.rate_us, testmentruntojetpackcomposeusing_rununulikeFragment, navController, mainActivity, "Auto")
    // This is written during composition, so it tracks whichever verse verseIndex points at on
    // each recomposition. It falls back to "#000000" when that verse has no saved colour.
    ticksetter.value = bible_verse_color_viewModel.getColor(utils.booknum.value, chapernum.value, verseIndex.value) ?: "#000000"

    // The trailing lambda closes the module sheet and then asks the timer for an ad check.
    // timerViewModel is null-checked, so the check is skipped when no timer view model exists.
    ModalBottomSheetSingleSwipe(
        navController,
        testmentruntojetpackcomposeusing_rununulikeFragment,
        theme,
        mainActivity,
        coroutineScope,
        pagerstatedressy,
        bookListPopup,
        { homeViewmodelObj.LoadModuleMenuList(mainActivity) },
        homeViewmodelObj.loadModuleMenuList,
        homeViewmodelObj.modelbottomsheetsingleswipe
    ) {
        homeViewmodelObj.modelBottomSheetStateChange(PopUpOpenCloseEvent.CLOSE)
        timerViewModel?.manualCheckConditionForAutoIntertial({ }, { })
    }

    val bi_lan_bookname = if (utils.getAPPTHEME() == 3) ViewModelProvider(mainActivity).get(BibleSecondViewModel::class.java) else null

    // The book list sheet follows bookListPopup's transition state. Opening and closing happen by
    // setting targetState, as the picker buttons and the back handler do.
    CustomeBottomSheet(bookListPopup, {
        BookListSheet(mainActivity, coroutineScope, pagerstatedressy, lazyListStateverse, lazyListStatebook, lazyListState,
            verse_viewModelObj, marks, homeViewmodelObj, testmentruntojetpackcomposeusing_rununulikeFragment)
    })

    ticksetter.value = bible_verse_color_viewModel.getColor(utils.booknum.value, chapernum.value, verseIndex.value) ?: "#000000"

    // The commentary popup covers the screen with a shaded box. Its empty no-ripple click handler
    // stops taps from reaching the reader underneath. The card is 620 by 800 dp on tablets and 380
    // by 600 dp otherwise.
    if (homeViewmodelObj.commentrypopup) {
        Box(modifier = Modifier.fillMaxSize().background(shadow).noRippleClickable { }) {
            Card(
                modifier = Modifier.align(Alignment.Center)
                    .padding(start = 14.dp, end = 14.dp)
                    .height(if (utils.isTabDevice(mainActivity)) 800.dp else 600.dp)
                    .width(if (utils.isTabDevice(mainActivity)) 620.dp else 380.dp)
            ) {
                commentrybiblefunction(
                    mainActivity,
                    theme,
                    testmentruntojetpackcomposeusing_rununulikeFragment,
                    homeViewmodelObj.BibleBookEvent(BibleBookEvent.BookNameByBookNumber, biblebook_viewModel, utils.booknum.value).bookName ?: "",
                    { homeViewmodelObj.CommentryPopupEventHandle(PopUpOpenCloseEvent.CLOSE) },
                    homeViewmodelObj.CommentryBibleDataLoader
                )
            }
        }
    }

    // The chapter picker never shows on the reading-plan route. Theme 8 has its own picker. Themes
    // 2 and 4 get a dialog whose OK resets the book list's pager and lists before opening it.
    // Other themes get a dialog whose OK just opens the book list.
    if (homeViewmodelObj.ChapterCountPopup && utils.getReadingplanScreenHandler() != Screen.readingplansdesc.route) {
        val onClickChapterNumber: (Int) -> Unit = {
            homeViewmodelObj.onClickChapter(it, mainActivity, verse_viewModelObj, coroutineScope, lazyListState, marks)
        }
        if (utils.getAPPTHEME() != 2 && utils.getAPPTHEME() != 4) {
            if (utils.getAPPTHEME() == 8) {
                ThemeEightChapterCount(
                    lazyListState_drawer,
                    mainActivity,
                    home_viewmodel_fontfamily.value,
                    marks,
                    Color(android.graphics.Color.parseColor(theme.value)),
                    { onClickChapterNumber(it) },
                    {
                        if (utils.getReadingplanScreenHandler() != Screen.readingplansdesc.route) {
                            // Consumes the flag the first-run effect set, so it is 0 after the
                            // picker's book button has been used once.
                            if (objectForNavigationHelper == 1) {
                                objectForNavigationHelper = 0
                            }
                            try {
                                // Books numbered below 39 select pager page 0, and the rest select
                                // page 1. For example, book 38 gives page 0 and book 39 gives page
                                // 1.
                                val page = if (utils.booknum.value < 39) 0 else 1
                                testmentpopuppagervalue.value = page
                                // If the book list is already open, only the pager moves.
                                // Otherwise the verse and book lists are also scrolled to the top
                                // before the sheet opens.
                                if (bookListPopup.currentState) {
                                    coroutineScope.launch { pagerstatedressy.scrollToPage(page) }
                                } else {
                                    coroutineScope.launch {
                                        pagerstatedressy.scrollToPage(page)
                                        lazyListStateverse.scrollToItem(0)
                                        lazyListStatebook.scrollToItem(0)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            try {
                                coroutineScope.launch { bookListPopup.targetState = true }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Closing the picker also records onetimeshowhomescreen. Once it is set,
                        // the back handler's theme-4 first check no longer matches.
                        homeViewmodelObj.ChapterCountPopupEvent(PopUpOpenCloseEvent.CLOSE)
                        utils.getSharedHelper().putBoolean(mainActivity, "onetimeshowhomescreen", true)
                    },
                    homeViewmodelObj::ChapterCountPopupEvent,
                    testmentruntojetpackcomposeusing_rununulikeFragment
                )
            } else {
                AlertDialog(
                    onDismissRequest = { },
                    buttons = {
                        Box(modifier = Modifier.heightIn(0.dp, 470.dp).fillMaxWidth()) {
                            Card(
                                modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                                backgroundColor = Color(android.graphics.Color.parseColor("#FFFFFF"))
                            ) {
                                LazyColumn(state = lazyListState_drawer) {
                                    // The chapter rows come from tempbooknumber, not
                                    // utils.booknum. Row i shows i + 1 and passes the zero-based i
                                    // on click; for example, the first row reads "1" and opens
                                    // chapter index 0. A missing count shows no rows.
                                    items(homeViewmodelObj.BibleBookEvent(BibleBookEvent.GetChapterCountByBookNumber, biblebook_viewModel, tempbooknumber).chapterCount ?: 0) { index ->
                                        Text(
                                            text = "${index + 1}",
                                            fontFamily = home_viewmodel_fontfamily.value,
                                            modifier = Modifier.fillMaxWidth().padding(10.dp).clickable { onClickChapterNumber(index) }
                                        )
                                    }
                                }
                            }
                            // The OK button that opens the book list is shown only while the book
                            // list is closed.
                            if (!bookListPopup.currentState) {
                                Box(modifier = Modifier.fillMaxWidth().wrapContentHeight().align(Alignment.BottomCenter).background(Color.White)) {
                                    Button(
                                        onClick = {
                                            coroutineScope.launch { bookListPopup.targetState = true }
                                            homeViewmodelObj.ChapterCountPopupEvent(PopUpOpenCloseEvent.CLOSE)
                                            utils.getSharedHelper().putBoolean(mainActivity, "onetimeshowhomescreen", true)
                                        },
                                        modifier = Modifier.padding(10.dp).align(Alignment.Center),
                                        colors = ButtonDefaults.buttonColors(
                                            backgroundColor = Color(android.graphics.Color.parseColor(if (testmentruntojetpackcomposeusing_rununulikeFragment) "#000000" else theme.value))
                                        )
                                    ) {
                                        Text(text = mainActivity.resources.getString(android.R.string.ok), color = Color.White)
                                    }
                                }
                            }
                        }
                    },
                    shape = RoundedCornerShape(20.dp)
                )
            }
        } else {
            AlertDialog(
                onDismissRequest = { },
                buttons = {
                    Box(modifier = Modifier.heightIn(0.dp, 470.dp).fillMaxWidth()) {
                        Card(
                            modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                            backgroundColor = Color(android.graphics.Color.parseColor("#FFFFFF"))
                        ) {
                            LazyColumn(state = lazyListState_drawer) {
                                items(homeViewmodelObj.BibleBookEvent(BibleBookEvent.GetChapterCountByBookNumber, biblebook_viewModel, tempbooknumber).chapterCount ?: 0) { index ->
                                    Text(
                                        text = "${index + 1}",
                                        fontFamily = home_viewmodel_fontfamily.value,
                                        modifier = Modifier.fillMaxWidth().padding(10.dp).clickable { onClickChapterNumber(index) }
                                    )
                                }
                            }
                        }
                        if (!bookListPopup.currentState) {
                            Box(modifier = Modifier.fillMaxWidth().wrapContentHeight().align(Alignment.BottomCenter).background(Color.White)) {
                                Button(
                                    onClick = {
                                        val page = if (utils.booknum.value < 39) 0 else 1
                                        testmentpopuppagervalue.value = page
                                        coroutineScope.launch {
                                            pagerstatedressy.scrollToPage(page)
                                            lazyListStateverse.scrollToItem(0)
                                            lazyListStatebook.scrollToItem(0)
                                            bookListPopup.targetState = true
                                        }
                                        homeViewmodelObj.ChapterCountPopupEvent(PopUpOpenCloseEvent.CLOSE)
                                        utils.getSharedHelper().putBoolean(mainActivity, "onetimeshowhomescreen", true)
                                    },
                                    modifier = Modifier.padding(10.dp).align(Alignment.Center),
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = Color(android.graphics.Color.parseColor(if (testmentruntojetpackcomposeusing_rununulikeFragment) "#000000" else theme.value))
                                    )
                                ) {
                                    Text(text = mainActivity.resources.getString(android.R.string.ok), color = Color.White)
                                }
                            }
                        }
                    }
                },
                shape = RoundedCornerShape(20.dp)
            )
        }
    }

    // This animation state starts and stays at false here and is passed to AutoShowPopup. The back
    // handler reads currentState and shows no close-app popup while it reads true.
    val webviewanimation = remember { MutableTransitionState(false).apply { targetState = false } }
    AutoShowPopup(mainActivity, homeViewmodelObj, lazyListState, lazyListStatemodule, navController, coroutineScope,
        webviewanimation, testmentruntojetpackcomposeusing_rununulikeFragment)

    // The text-to-speech chooser gets two step callbacks. The first moves back one chapter, or one
    // book for app type 2. The second moves forward the same way. Each then restarts or stops
    // speech for the new position.
    if (chooseaudiotexttospeechsheet.value) {
        val texttospeechviewmodel = ViewModelProvider(mainActivity).get(texttospeechMainViewmodel::class.java)
        choose_audio_texttospeech(
            utils.booknum,
            chapernum,
            mainActivity,
            tts_index,
            text,
            audiovisibale,
            texttospeechviewmodel,
            {
                // Previous chapter (or previous book for single-chapter app types).
                texttospeechviewmodel.syncCompleted = false
                // Resetting the load-more index starts incremental loading again from the
                // beginning of the new chapter.
                loadmoreindex.value = 0
                // For app type 2 the book steps back and the chapter is fixed at 0. The book
                // number is changed before the verse lookup, so the text is the new book's first
                // verse; for example, book 5 becomes 4 and reads book 4, chapter 0, verse 0.
                if (utils.getAPPTYPE() == 2) {
                    utils.booknum.value = utils.booknum.value - 1
                    // The saved speech position is reset to verse 0 and read straight back into
                    // tts_index, so the state and the preference agree.
                    utils.getSharedHelper().putInt(mainActivity, utils.tts_currentverse, 0)
                    tts_index.value = utils.getSharedHelper().getInt(mainActivity, utils.tts_currentverse)
                    val verse = verse_viewModelObj.getverse(utils.booknum.value, 0, 0)
                    text.value = AnnotatedString(if (!verse.isNullOrEmpty()) verse else "")
                    coroutineScope.launch { lazyListState.scrollToItem(0) }
                    utils.getSharedHelper().putInt(mainActivity, utils.chapternum, 0)
                    // Both the book and the chapter are saved to preferences, so a later launch
                    // reopens at the new position.
                    utils.getSharedHelper().putInt(mainActivity, utils.booknum_key, utils.booknum.value)
                    verseIndex.value = 0
                    // The mark button state is refreshed for the new book and chapter 0.
                    markbutton = marks.finder(utils.booknum.value, 0)
                } else {
                    utils.getSharedHelper().putInt(mainActivity, utils.tts_currentverse, 0)
                    tts_index.value = utils.getSharedHelper().getInt(mainActivity, utils.tts_currentverse)
                    // Here the verse is read from chapter minus one before chapernum changes. For
                    // example, at chapter 3 this reads chapter 2, verse 0, and then chapernum
                    // becomes 2.
                    val verse = verse_viewModelObj.getverse(utils.booknum.value, chapernum.value - 1, 0)
                    text.value = AnnotatedString(if (!verse.isNullOrEmpty()) verse else "")
                    coroutineScope.launch { lazyListState.scrollToItem(0) }
                    chapernum.value = chapernum.value - 1
                    utils.getSharedHelper().putInt(mainActivity, utils.chapternum, chapernum.value)
                    verseIndex.value = 0
                    markbutton = marks.finder(utils.booknum.value, chapernum.value)
                }
                // The first verse is read again for the position now current. With pause.value
                // false, speech stops and the text is replaced. With it true, and only if an
                // engine exists, speech stops and starts again on the new verse.
                val currentVerse = verse_viewModelObj.getverse(utils.booknum.value, chapernum.value, 0)
                if (!pause.value) {
                    val verse = currentVerse ?: ""
                    texttospeechviewmodel.textToSpeech?.stop()
                    tts_index.value = 0
                    text.value = AnnotatedString(if (verse.isEmpty()) "" else verse)
                } else {
                    val verse = currentVerse ?: ""
                    if (texttospeechviewmodel.textToSpeech != null) {
                        tts_index.value = 0
                        texttospeechviewmodel.textToSpeech?.stop()
                        texttospeechviewmodel.textToSpeech(mainActivity, verse)
                    }
                }
            },
            {
                // Next chapter (or next book for single-chapter app types).
                texttospeechviewmodel.syncCompleted = false
                loadmoreindex.value = 0
                // For app type 2 the verse here is read before the book number increases, so it
                // comes from the old book. The lookup after the branch replaces it with the new
                // book's first verse.
                if (utils.getAPPTYPE() == 2) {
                    utils.getSharedHelper().putInt(mainActivity, utils.tts_currentverse, 0)
                    tts_index.value = utils.getSharedHelper().getInt(mainActivity, utils.tts_currentverse)
                    val verse = verse_viewModelObj.getverse(utils.booknum.value, 0, 0)
                    text.value = AnnotatedString(if (!verse.isNullOrEmpty()) verse else "")
                    coroutineScope.launch { lazyListState.scrollToItem(0) }
                    utils.booknum.value = utils.booknum.value + 1
                    utils.getSharedHelper().putInt(mainActivity, utils.chapternum, 0)
                    utils.getSharedHelper().putInt(mainActivity, utils.booknum_key, utils.booknum.value)
                    // The chapter is read back from preferences right after it was saved as 0, so
                    // chapernum becomes 0.
                    chapernum.value = utils.getSharedHelper().getInt(mainActivity, utils.chapternum)
                    verseIndex.value = 0
                } else {
                    utils.getSharedHelper().putInt(mainActivity, utils.tts_currentverse, 0)
                    tts_index.value = utils.getSharedHelper().getInt(mainActivity, utils.tts_currentverse)
                    // The next chapter's first verse is read before chapernum increases. For
                    // example, at chapter 3 this reads chapter 4, then chapernum becomes 4 and is
                    // read back from preferences.
                    val verse = verse_viewModelObj.getverse(utils.booknum.value, chapernum.value + 1, 0) ?: ""
                    text.value = AnnotatedString(if (verse.isEmpty()) "" else verse)
                    coroutineScope.launch { lazyListState.scrollToItem(0) }
                    chapernum.value = chapernum.value + 1
                    utils.getSharedHelper().putInt(mainActivity, utils.chapternum, chapernum.value)
                    chapernum.value = utils.getSharedHelper().getInt(mainActivity, utils.chapternum)
                    verseIndex.value = 0
                }
                val verse = verse_viewModelObj.getverse(utils.booknum.value, chapernum.value, 0) ?: ""
                if (!pause.value) {
                    texttospeechviewmodel.textToSpeech?.stop()
                    tts_index.value = 0
                    // On this path an empty verse becomes a single space, while the backward path
                    // uses an empty string.
                    text.value = AnnotatedString(if (verse.isEmpty()) " " else verse)
                } else if (texttospeechviewmodel.textToSpeech != null) {
                    tts_index.value = 0
                    texttospeechviewmodel.textToSpeech?.stop()
                    texttospeechviewmodel.textToSpeech(mainActivity, verse)
                }
            }
        )
    }

    // The close-app popup shows while commonpopupvariable is "AppClosePopup". Its callback clears
    // the variable, which hides it on the next composition.
    if (homeViewmodelObj.commonpopupvariable == "AppClosePopup") {
        CloseAppPopup(mainActivity, statusbarColor) {
            homeViewmodelObj.commonpopupvariable = ""
        }
    }

    // The theme popup disables both back and outside dismissal, so its onDismissRequest is not
    // reached that way. Tapping the 50 dp colour strip is what clears the variable and closes it.
    if (homeViewmodelObj.commonpopupvariable == "ThemeOpenPopup") {
        AlertDialog(
            onDismissRequest = { homeViewmodelObj.commonpopupvariable = "" },
            buttons = {
                Card(modifier = Modifier.width(400.dp)) {
                    Box(
                        modifier = Modifier.fillMaxWidth().height(50.dp)
                            .background(if (testmentruntojetpackcomposeusing_rununulikeFragment) Color.Black else Color(mutablecolor.value))
                            .clickable { homeViewmodelObj.commonpopupvariable = "" }
                    )
                }
            },
            title = null,
            text = null,
            shape = RoundedCornerShape(7.dp),
            backgroundColor = Color.White,
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        )
    }

    // Each back press takes the first branch that matches in this order, so only one layer closes
    // per press. A popUp_state that is neither 0 nor the colour-popup value matches no branch, and
    // the press then does nothing.
    BackHandler {
        // In theme 4, until onetimeshowhomescreen has been saved, this branch comes before every
        // popup check. Back then either offers to close the app or, on the reading-plan route,
        // leaves the screen.
        if (!utils.getSharedHelper().getBoolean(mainActivity, "onetimeshowhomescreen") && utils.getAPPTHEME() == 4) {
            if (utils.getReadingplanScreenHandler() != Screen.readingplansdesc.route) {
                homeViewmodelObj.commonpopupvariable = "AppClosePopup"
                close_App_Popup_Ads = null
            } else {
                navigateBack(navController)
            }
        } else if (lazyListStatemodule.firstVisibleItemIndex == 0) {
            coroutineScope.launch { lazyListStatemodule.animateScrollToItem(1) }
        } else if (homeViewmodelObj.commentrypopup) {
            homeViewmodelObj.CommentryPopupEventHandle(PopUpOpenCloseEvent.CLOSE)
            timerViewModel?.manualCheckConditionForAutoIntertial({ }, { })
        } else if (homeViewmodelObj.versereport_popup.currentState) {
            homeViewmodelObj.versereport_popup.targetState = false
            BackGroundMusic(BackgroundMusicState.Play, mainActivity)
        } else if (audiovisibale.value) {
            audiovisibale.value = false
            BackGroundMusic(BackgroundMusicState.Play, mainActivity)
        } else if (texttospeechpopup.value) {
            texttospeechpopup.value = false
            BackGroundMusic(BackgroundMusicState.Play, mainActivity)
        } else if (popUp_state.value == utils.heightforcircleshapeforcolor) {
            if (customShare.targetState) {
                customShare.targetState = false
            } else {
                popUp_state.value = 0
                timerViewModel?.manualCheckConditionForAutoIntertial({ }, { })
            }
        } else if (chooseaudiotexttospeechsheet.value) {
            coroutineScope.launch { chooseaudiotexttospeechsheet.value = false }
        } else if (bookListPopup.currentState) {
            try {
                coroutineScope.launch { bookListPopup.targetState = false }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (homeViewmodelObj.modelbottomsheetsingleswipe) {
            homeViewmodelObj.modelBottomSheetStateChange(PopUpOpenCloseEvent.CLOSE)
            timerViewModel?.manualCheckConditionForAutoIntertial({ }, { })
        } else if (customShare.targetState) {
            customShare.targetState = false
            timerViewModel?.manualCheckConditionForAutoIntertial({ }, { })
        } else if (sharebottomimages.value) {
            BackGroundMusic(BackgroundMusicState.Pause, mainActivity)
            sharebottomimages.value = false
            timerViewModel?.manualCheckConditionForAutoIntertial({ }, { })
        } else if (popUp_state.value == 0 && !audiovisibale.value && !homeViewmodelObj.commentrypopup) {
            if (utils.getAPPTHEME() == 2) {
                if (utils.getReadingplanScreenHandler() != Screen.readingplansdesc.route) {
                    navController.navigate(Screen.menu.route)
                } else {
                    navigateBack(navController)
                }
            } else if (utils.getAPPTHEME() == 6) {
                if (utils.getReadingplanScreenHandler() != Screen.readingplansdesc.route) {
                    navController.navigate(Screen.themesixhomeScreen.route)
                } else {
                    navigateBack(navController)
                }
            } else if (utils.getReadingplanScreenHandler() != Screen.readingplansdesc.route) {
                // The close-app popup is skipped while the animation state is showing. The hold
                // call below runs either way.
                if (!webviewanimation.currentState) {
                    homeViewmodelObj.commonpopupvariable = "AppClosePopup"
                    close_App_Popup_Ads = null
                }
                timerViewModel?.holdAdsPopupisOpen()
            } else {
                navigateBack(navController)
            }
        }
    }

}
