/*
 * Holds the state of the home and reading screens and turns user actions on them into changes of
 * that state. Flags such as popup visibility are Compose state, and the menu lists are read-only
 * StateFlows. Much of the state, such as the current book, chapter and verse index, lives in
 * shared top-level variables and in utils.sharedHelper, which other screens also read.
 * Reading-screen loading is a step machine: each call to ReadingScreenDataStoreINQueue does the
 * work of the current readingScreenState and, in most branches, moves it to the next state, so the
 * caller must call it repeatedly until CLOSE. onClickChapter and BottomPopupViewActions handle
 * chapter taps and verse action icons by writing preferences first and then reading them back into
 * state.
 */
package com.velrovan.rebbible.view.home

import android.content.Context
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.google.accompanist.pager.PagerState
import com.velrovan.rebbible.Entity.ApiEntity.chapterwisevideo.chapterwise_videos.Data
import com.velrovan.rebbible.Entity.ApiEntity.chapterwisevideo.chapterwise_videos.chapterwisevideo
import com.velrovan.rebbible.Entity.roomEntity.Bookmarks
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.commonUI.CommonUIObjects
import com.velrovan.rebbible.navigation.*
import com.velrovan.rebbible.view.*
import com.velrovan.rebbible.view.backgroundMusic.*
import com.velrovan.rebbible.view.loginscreen.LoginApis
import com.velrovan.rebbible.view.versecompare.*
import com.velrovan.rebbible.view.verseeditor.*
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.audiobible_viewmodel
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.chapterwise_viewmodelclass
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.reportverse_viewmodel
import com.velrovan.rebbible.viewModel.BibleBookEvent
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.BookListEventReturnType
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.mark_viewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.io.File
import java.util.Calendar
import javax.inject.Inject

/**
 * Built by Hilt with the application context. The stored context is used to read the app version
 * id in ChapterwiseVideoApi and is passed to GetCorrectVerseAPI.
 */
@OptIn(ExperimentalCoroutinesApi::class, ExperimentalFoundationApi::class)
@HiltViewModel
class homeViewmodel @Inject constructor(
    @ApplicationContext val context: Context

) : ViewModel() {
    init {
        // Replaces the shared autoScrollController with a fresh AUTOSCROLL_EVENTS each time an
        // instance is created, so scroll state from an earlier instance does not carry over.
        autoScrollController= AUTOSCROLL_EVENTS();
        println("Comming Inside On Init")
    }

    fun ChapterCountPopupEvent(state: PopUpOpenCloseEvent)
    {
        when(state){

            PopUpOpenCloseEvent.OPEN -> ChapterCountPopup=true;
            PopUpOpenCloseEvent.CLOSE -> ChapterCountPopup=false;
        }
    }

    /**
     * Picks a book tile colour from two tests. The tile of the selected book (utils.booknum) gets
     * the theme colour in dark mode, or the parsed colour at full opacity in light mode. Any other
     * book gets a fixed grey in dark mode, or the parsed colour at 30% alpha in light mode. For
     * example, with book 3 selected in light mode and "#FF0000", book 3 is opaque red and book 4
     * is red at alpha 0.3. parseColor throws IllegalArgumentException on a malformed string, but
     * only the light-mode branches parse it.
     */
    fun SetBackgroundColor(bookNum: Int, background_color_object: String, themeColor: androidx.compose.ui.graphics.Color, isDark: Boolean):androidx.compose.ui.graphics.Color{
        var color:androidx.compose.ui.graphics.Color
        if(utils.booknum.value==bookNum){
            if(isDark){
                color=themeColor
            }else{
                color=Color(android.graphics.Color.parseColor(background_color_object))
            }
        }else{
            if(isDark){
                color=Color(0xFF454545)
            }else{
                color= Color(android.graphics.Color.parseColor(background_color_object)).copy(alpha=0.3f)
            }
        }
        return color
    }



    /**
     * Read-only views of the menu flows. Writes go through the underscored mutable flows, as
     * LoadModuleMenuList does with _loadModuleMenuList.
     */
    val listofbottompopup = _listofbottompopup.asStateFlow()


    val loadModuleMenuList = _loadModuleMenuList.asStateFlow()


    val navBarMenuList = _navBarMenuList.asStateFlow()

     var Bookmark_button by mutableStateOf(value = false)
    /**
     * Starts with current and target state both false. BottomPopupViewActions sets targetState to
     * true for a logged-in user, which begins the transition.
     */
    var versereport_popup:MutableTransitionState<Boolean> = MutableTransitionState(false).apply { targetState = false }
    var loginAuth by mutableStateOf(value = false)

    /**
     * The flag starts false and the payload is an empty chapterwisevideo, so readers have a
     * non-null value before any video data is loaded.
     */
    var chapterwisevideoData by mutableStateOf(value = Pair(first = false, second = chapterwisevideo(Data(), "", "") ))


    val rate_us = mutableStateOf(value = false)

    var modelbottomsheetsingleswipe by mutableStateOf(value = false)

    var CommentryBibleDataLoader by mutableStateOf(value = false)

    /**
     * Starts with the book list popup sheet visible. readingScreencontent is the read-only view
     * that the UI collects.
     */
    val _readingScreencontent = MutableStateFlow(value=VerseScreenUiUpdate(bookListPopupSheetVisibility = true))
    val readingScreencontent = _readingScreencontent.asStateFlow()

    fun modelBottomSheetStateChange(event: PopUpOpenCloseEvent)
    {
        when(event){
            PopUpOpenCloseEvent.OPEN -> modelbottomsheetsingleswipe=true
            PopUpOpenCloseEvent.CLOSE -> modelbottomsheetsingleswipe=false
        }
    }

    /**
     * Resolved once, when the view model is built, from utils.activity. If no activity is set at
     * that moment the value stays null, and the SUBSCRIPTIONAPICALL step then skips the
     * subscription job: its async is never created and the await is skipped.
     */
    val subscriptionviewmodel=utils.activity?.let { ViewModelProvider(owner = it).get(audiobible_viewmodel::class.java)}
    var ChapterCountPopup by mutableStateOf(value = false)


    @OptIn(ExperimentalFoundationApi::class)
    fun getCurrentTestament(pagerState: PagerState):State<Int>{
            // Each call wraps a new derivedStateOf. It recomputes currentTestament only when state
            // read inside it, such as the pager position, changes.
            return derivedStateOf {  currentTestament(pagerState) }
    }
    /**
     * Delegates to the given BibleViewModel and passes bookNum through. The default 0 is used for
     * events such as BookList that need no book.
     */
    fun BibleBookEvent(event: BibleBookEvent, biblebookviewmodel_obj: BibleViewModel, bookNum: Int=0): BookListEventReturnType {
        return biblebookviewmodel_obj.BibleBookEvents(event, bookNum)
    }


    var showSnacBar by mutableStateOf(value = false)

    fun snacBarStateHandle(state: PopUpOpenCloseEvent)
    {
        when(state){
            PopUpOpenCloseEvent.CLOSE -> showSnacBar=false;
            PopUpOpenCloseEvent.OPEN -> showSnacBar=true;

        }
    }


    /**
     * Runs one step of the reading-screen load for the current readingScreenState. OTHERS and
     * VERSELIST leave the move to the next state to their onFinished callbacks, while the other
     * branches set the next state themselves. CLOSE has no successor, so calls in that state only
     * repeat its data load.
     */
    suspend fun ReadingScreenDataStoreINQueue(biblebookviewmodel_obj: BibleViewModel, verModel: verse_viewModel, mainActivity: MainActivity, internetIsAvilable: Boolean, chapterwise_viewmodelObj: chapterwise_viewmodelclass , reportverse_viewmodel_obj:reportverse_viewmodel )
    {
        println("ReadingScreenStateLoading "+readingScreenState)
        when(readingScreenState){
            ReadingScreenDataState.OTHERS ->{
                OtherStateInQueue(mainActivity = mainActivity, onFinished = { readingScreenOtherDone() })
            }

            ReadingScreenDataState.BOOKLIST->{
                    try {
                        // Fills readName only while it is empty, so repeated passes through
                        // BOOKLIST do not add the books twice. An exception from the lookup is
                        // swallowed so the load still moves on.
                        if (readName.isEmpty()) {
                            val bookList = BibleBookEvent(event = BibleBookEvent.BookList, biblebookviewmodel_obj).bookDetailList
                            bookList?.let {
                                readName.addAll(it)
                            }
                        }
                    } catch (e: Exception) {
                    }
                // GetCorrectVerseAPI only enqueues a Retrofit call, which returns at once. The
                // state therefore moves to CHAPTERWISETITLE without waiting for
                // correctVerseCallback to get the response.
                withContext(Dispatchers.IO){
                    GetCorrectVerseAPI(reportverse_viewmodel_obj,context,verModel)
                }

                    readingScreenState=ReadingScreenDataState.CHAPTERWISETITLE

            }

            ReadingScreenDataState.CHAPTERWISETITLE -> {

                // join suspends this step until readingScreenJob has finished on the IO
                // dispatcher. Only after that is the state set to VERSELIST, so chapter titles are
                // in place before verses load.
                CoroutineScope(Dispatchers.IO).launch {
                    readingScreenJob(mainActivity)
                }.also { job ->
                    job.join() // Wait for readingScreenJob to complete before proceeding
                    if (job.isCompleted) {
                        readingScreenState = ReadingScreenDataState.VERSELIST
                    }
                }
            }

            ReadingScreenDataState.VERSELIST -> {
                //VERSE Data load To list
                println("Comming Inside Called versevalues--> "+versevalues.size+" readingScreenState --> "+readingScreenState)
                // Loads verses only when versevalues is empty. On success readingScreenVerseDone
                // advances the state; if the list is already filled, or the load throws, the step
                // goes straight to the subscription call.
                if(versevalues.isEmpty()){
                    try {
                        LoadVerseDataToList(verseViewmodelObj = verModel, onFinished = { readingScreenVerseDone() })
                    }catch (e:Exception){
                        readingScreenState=ReadingScreenDataState.SUBSCRIPTIONAPICALL
                    }
                }else{
                    readingScreenState=ReadingScreenDataState.SUBSCRIPTIONAPICALL
                }


            }
            ReadingScreenDataState.SUBSCRIPTIONAPICALL ->{

                // With a connection, the state moves to READINGSCREENDATEUPDATE inside the
                // launched coroutine before any network work. The next step can therefore run
                // while the subscription, daily verse and video requests are still in flight. The
                // requests then run one after another, because each async is awaited.
                if(internetIsAvilable){
                    //SubcriptionApi Hit
                    viewModelScope.launch {
                        readingScreenState=ReadingScreenDataState.READINGSCREENDATEUPDATE
                        val backgroundSubJob =subscriptionviewmodel?.let {
                            async(Dispatchers.IO){
                                backgroundSubJob(mainActivity, readingscreenviewmodel = this@homeViewmodel)
                            } };
                        backgroundSubJob?.await()
                        // Daily verse API, at most once a day
                        if(checkForInternet(mainActivity)) {
                            // The code treats a stored time of 0 as no earlier daily verse call
                            // and calls at once. Otherwise it calls only when at least one whole
                            // day has passed. For example, a call made 30 hours ago gives
                            // calculateTime = 108,000,000 ms, so days = 1 and the API runs; after
                            // 20 hours days = 0 and it is skipped.
                            if(utils.sharedHelper.getLong(mainActivity,"API_HIT_DATE_DAILYVERSE")!=0.toLong()){
                                val mCalendar = Calendar.getInstance()
                                val calculateTime: Long = mCalendar.timeInMillis - utils.sharedHelper.getLong(
                                    mainActivity,
                                    "API_HIT_DATE_DAILYVERSE"
                                )
                                val days: Int =
                                    (calculateTime / (1000 * 60 * 60 * 24)).toInt()
                                val hours: Int =
                                    ((calculateTime - days.toLong() * 24 * 60 * 60 * 1000) / (60 * 60 * 1000)).toInt()
                                val min: Int =
                                    ((calculateTime - days.toLong() * 24 * 60 * 60 * 1000 - hours.toLong() * 60 * 60 * 1000) / (60 * 1000)).toInt()
                                if (days >= 1) {
                                    println(
                                        "API_HIT_RESTRICTION " + "ELSE IF --> " + "API_HIT_DATE_DAILYVERSE" + " || " + utils.sharedHelper.getLong(
                                            mainActivity,
                                            "API_HIT_DATE_DAILYVERSE"
                                        ) + " "
                                    );
                                    async(Dispatchers.IO) { DailyVerseModule(mainActivity, biblebookviewmodel_obj, readingscreenviewmodel = this@homeViewmodel) }.await()
                                    // The new timestamp is written only after DailyVerseModule has
                                    // returned, so the next one-day window counts from the finish
                                    // of this call.
                                    utils.sharedHelper.putLong(
                                        mainActivity,
                                        "API_HIT_DATE_DAILYVERSE",
                                        Calendar.getInstance().timeInMillis
                                    )

                                }
                            }else{
                                println(
                                    "API_HIT_RESTRICTION " + "IF --> " + "API_HIT_DATE_DAILYVERSE" + " || " + utils.sharedHelper.getLong(
                                        mainActivity,
                                        "API_HIT_DATE_DAILYVERSE"
                                    ) + " "
                                );
                                async(Dispatchers.IO) {DailyVerseModule(mainActivity, biblebookviewmodel_obj, readingscreenviewmodel = this@homeViewmodel)}.await();
                                utils.sharedHelper.putLong(
                                    mainActivity,
                                    "API_HIT_DATE_DAILYVERSE",
                                    Calendar.getInstance().timeInMillis
                                )
                            }
                        }
                        // Chapter-wise video API
                        if(chapterwiseVideoApiHit==0) {
                            // chapterwiseVideoApiHit is set to 1 once the video call returns, so
                            // later passes through this step skip the call.
                            async(Dispatchers.IO){ ChapterWiseVedioApi(mainActivity, readingscreenviewmodel = this@homeViewmodel, chapterwise_viewmodel_obj = chapterwise_viewmodelObj) }.await()
                            chapterwiseVideoApiHit = 1
                        }
                    }
                }else{
                    readingScreenState=ReadingScreenDataState.READINGSCREENDATEUPDATE
                }
            }
            ReadingScreenDataState.READINGSCREENDATEUPDATE ->{
                // Starts the data load for this state without waiting for it. It then marks the
                // load CLOSE and asks for the APPACTIVITY auto popup.
                ReadingScreenDataLoadState(ReadingScreenDataState.READINGSCREENDATEUPDATE)
                readingScreenState=ReadingScreenDataState.CLOSE
                autoPopupShow=AutoPopupStates.APPACTIVITY
            }
            ReadingScreenDataState.CLOSE -> {
                ReadingScreenDataLoadState(ReadingScreenDataState.CLOSE)
            }
        }
    }


    /**
     * Restores the reading position and seeds the display settings, then calls onFinished in every
     * case, even if restoring the position threw. Book and chapter are not restored from
     * preferences while the reading plan description screen is active, so that screen keeps its
     * own position.
     */
    fun OtherStateInQueue(mainActivity: MainActivity, onFinished: () -> Unit) {
        try {
            if (utils.readingplanScreenHandler != Screen.readingplansdesc.route) {
                utils.booknum.value = utils.sharedHelper.getInt(mainActivity, utils.booknum_key)
                chapernum.value = utils.sharedHelper.getInt(mainActivity, utils.chapternum)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Each display setting is written with its default only when the stored string is empty.
        // The state value is then read back from the stored string. Note the pairings: key
        // "font_space" holds utils.letterlinespacing and feeds fontSpacing, while key
        // "letterspace" holds utils.lineHightspacing and feeds lineheight.
        if (utils.sharedHelper.getString(mainActivity, "textsize") == "") {

            utils.sharedHelper.putString(mainActivity, "textsize", utils.textcontent.toString())
            sliderPosition.value=utils.sharedHelper.getString(mainActivity, "textsize")!!.toFloat()

        }

        if (utils.sharedHelper.getString(mainActivity, utils.fontis) == "") {
            utils.sharedHelper.putString(mainActivity, utils.fontis, mainActivity.resources.getString(R.string.fontfamily_euphemia))
            share_pref_valueis.value=utils.sharedHelper.getString(mainActivity, utils.fontis)!!
        }

        if (utils.sharedHelper.getString(mainActivity, utils.theme) == "") {
            if (utils.APPTYPE == 1) {
                if(utils.APPTHEME==5)
                    utils.sharedHelper.putString(mainActivity, utils.theme , "#043153")
                else
                    utils.sharedHelper.putString(mainActivity, utils.theme , "#3e54af");
            } else {
                utils.sharedHelper.putString(mainActivity, utils.theme , "#009000");
            }
            theme.value=utils.sharedHelper.getString(mainActivity, utils.theme)!!
        }

        if(utils.sharedHelper.getString(mainActivity,"font_space")==""){
            utils.sharedHelper.putString(mainActivity, "font_space", utils.letterlinespacing.toString())
            fontSpacing.value=utils.sharedHelper.getString(mainActivity, "font_space")!!.toFloat()
        }
        if(utils.sharedHelper.getString(mainActivity,"letterspace")==""){
            utils.sharedHelper.putString(mainActivity, "letterspace",utils.lineHightspacing.toString())
            lineheight.value=utils.sharedHelper.getString(mainActivity, "letterspace")!!.toFloat()
        }

        // Runs only on the first pass while onetimevariable is 0, and copies every stored setting
        // into state. If a stored number is not numeric, toFloat throws NumberFormatException to
        // the caller. A font value that is a path to an existing file is shown as just its file
        // name, for example a path ending in "abc.ttf" gives "abc.ttf"; any other value is used as
        // stored.
        if (onetimevariable == 0) {
            ticksetter.value = "#000000";
            share_pref_valueis.value=if(File(utils.sharedHelper.getString(mainActivity, utils.fontis)!!).exists()){File(utils.sharedHelper.getString(mainActivity, utils.fontis)!!).name}else{utils.sharedHelper.getString(mainActivity, utils.fontis)!!}
            lineheight.value=utils.sharedHelper.getString(mainActivity, "letterspace")!!.toFloat();
            theme.value=utils.sharedHelper.getString(mainActivity, utils.theme)!!
            fontSpacing.value=utils.sharedHelper.getString(mainActivity,"font_space")!!.toFloat()
            sliderPosition.value=utils.sharedHelper.getString(mainActivity, "textsize")!!.toFloat()
            onetimevariable = 1;

        }
        onFinished()

    }

    /**
     * Enqueues the request with fixed app identifiers and the device id from utils.GetDevice_UDID.
     * The response is handled later by correctVerseCallback, which gets the verse view model.
     */
    fun GetCorrectVerseAPI(reportverse_viewmodel_obj: reportverse_viewmodel, context: Context, verse_viewModel_obj: verse_viewModel)
    {
        reportverse_viewmodel_obj.GetCorrectData(
            ApplicationName = "Android",
            AppPackageName = "com.velrovan.rebbible",
            Device_UdId = utils.GetDevice_UDID(context),
            ApplicationVersion = "1.1.6",
            Module_Id = "",
            Application_Id = "1",
            ).enqueue(correctVerseCallback(verse_viewModel_obj))

    }



    /**
     * Reads APP_VERSION_ID from preferences and treats 0 as unknown: in that case onFailureState
     * runs at once and no request is sent. Otherwise the app id, book and chapter are sent as
     * strings, and the callback routes the result to onResponceState or onFailureState.
     */
    fun ChapterwiseVideoApi(chapterwise_viewmodelObj:chapterwise_viewmodelclass,bookNum: Int,chapterNum:Int, onResponceState:(Response<chapterwisevideo>)->Unit, onFailureState:()->Unit){
        val app_ID = utils.sharedHelper.getInt(context,"APP_VERSION_ID")
        if(app_ID!=0) {
            chapterwise_viewmodelObj.chapterwise_video_api(app_ID.toString(),bookNum.toString(),chapterNum.toString())
                .enqueue(chapterwiseVideoCallback(onResponceState = onResponceState, onFailureState = onFailureState))
        }else{
            onFailureState();
        }
    }


    /**
     * Always returns false, whatever the text-to-speech state.
     */
    fun textToSpeechSyncCompleteResponce():Boolean{
        return false
    }

    fun ReadingScreenDataLoadState(state: ReadingScreenDataState)
    {
        // Fire-and-forget on the Default dispatcher, so the caller returns before
        // readingScreenDataLoad has finished.
        viewModelScope.launch(Dispatchers.Default) {
            readingScreenDataLoad(state,readingScreenviewmodel = this@homeViewmodel) }
    }

    fun LoadModuleMenuList(mainActivity: MainActivity){

        try{
            viewModelScope.launch (Dispatchers.Default) { // Switch to a background thread
                // Builds the list only while the current one is null or empty. After a 500 ms
                // pause it keeps enabled items whose except list does not contain 2. Two calls
                // made within the pause both pass the check, and each writes the same list.
                if (loadModuleMenuList.value.menuList.isNullOrEmpty()) {
                    delay(500)
                    val commonMenuList = CommonUIObjects.commonMenuList.filter { it.isEnable == true && !it.except.contains(2) }.map {
                        MenuSetter(
                            id = it.id,
                            menuName = it.menuName,
                            menuIcon = it.menuIcon,
                            navigateToRoute = it.screen,
                            isItBottomMenu = it.isScreen
                        )
                    }
                    // The built list is published as ModuleMenuList with false and true around it.
                    // Each item's isScreen becomes isItBottomMenu, and its screen becomes the
                    // route.
                    _loadModuleMenuList.value = ModuleMenuList(false, commonMenuList, true)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }


    fun LoadBottomMenu(mainActivity: MainActivity) {
        try {
            // The empty check runs on the caller's thread before the launch, and
            // loadBottomMenuItems then builds the items on the IO dispatcher.
            if (listofbottompopup.value.menuList.isEmpty()) {
                viewModelScope.launch(Dispatchers.IO) { // Switch to IO dispatcher
                    loadBottomMenuItems(mainActivity)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun LoadNavBarMenuList(mainActivity: MainActivity){
        // Only starts loading when the nav bar list is still empty, so later calls leave a built
        // list alone.
        if (navBarMenuList.value.menuList.isEmpty()) {
            try{
                viewModelScope.launch(Dispatchers.Default) { // Switch to a background thread
                    loadNavBarMenuItems(mainActivity = mainActivity)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }


    /**
     * Suspends until loadVerseDataJob has finished on the IO dispatcher in viewModelScope, then
     * calls onFinished. In VERSELIST, onFinished is readingScreenVerseDone, which advances the
     * load state.
     */
    suspend fun LoadVerseDataToList(verseViewmodelObj: verse_viewModel, onFinished: () -> Unit) {
        try {
            println("Comming Inside "+versevalues.size)
            val job = viewModelScope.launch(Dispatchers.IO) {
               loadVerseDataJob(versemodelObj = verseViewmodelObj)
            }.also { job ->
                job.join() // Wait for the verse load to finish before proceeding
                if (job.isCompleted) {
                  job.cancel();
                    println("Comming Inside Completed "+versevalues.size)
                    onFinished()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Text shown in the add-note popup. BottomPopupViewActions fills it with the stored note for
     * the verse, or with an empty string when none exists.
     */
    var note by mutableStateOf(value = "")
    fun NoteEventHandler(addedNotes: String)
    {
        note=addedNotes
    }

    var commentrypopup by mutableStateOf(value = false)
    fun CommentryPopupEventHandle(event: PopUpOpenCloseEvent)
    {
        when(event){

            PopUpOpenCloseEvent.OPEN -> commentrypopup=true;
            PopUpOpenCloseEvent.CLOSE -> commentrypopup=false;
        }

    }
    /**
     * Names which shared popup is open. BottomPopupViewActions sets "VerseCopyPopup",
     * "Bookmarkpopup" or "AddNotePopup".
     */
    var commonpopupvariable by mutableStateOf(value = "")


//Click Chapter Event
    fun onClickChapter(index: Int,mainActivity: MainActivity,verModel: verse_viewModel, scope: CoroutineScope, pagerStateforlazycolumn: LazyListState,marker: mark_viewModel)
    {
        // Drops the held banner view and stops auto scrolling before switching chapter.
        readingScreenBottomAds=null;  // Banner Views
        autoScrollController=autoScrollController.copy(isScrolling = false)
        reintializeThemeSevenIndexvalue();
        // Resets the text-to-speech position to the first verse in preferences and reads it back
        // into tts_index, so the new chapter starts from verse 0.
        utils.sharedHelper.putInt(mainActivity, utils.tts_currentverse, value = 0)
        tts_index.value = utils.sharedHelper.getInt(mainActivity, utils.tts_currentverse)
        utils.sharedHelper.putBoolean(mainActivity, "onetimeshowhomescreen", value = true)
        try {
            // clickChapterBookList runs only when the book list popup is currently shown.
            if (bookListPopup.currentState) {
                scope.launch() {clickChapterBookList( ) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ChapterCountPopupEvent(PopUpOpenCloseEvent.CLOSE)
        verseIndex.value = 0
        // The chapter index and the book picked earlier in tempbooknumber are committed together
        // here. Each is written to preferences first and read back into state, so state and stored
        // position agree.
        utils.sharedHelper.putInt(mainActivity, utils.chapternum, index)
        chapernum.value = utils.sharedHelper.getInt(mainActivity, utils.chapternum)
        utils.sharedHelper.putInt(mainActivity, utils.booknum_key, tempbooknumber)
        utils.booknum.value = utils.sharedHelper.getInt(mainActivity, utils.booknum_key)
        // markbutton is recomputed for the new book and chapter.
        markbutton = marker.finder(utils.booknum.value, chapernum.value)

        // Fetches verse 0 of the new chapter. A null result gives an empty AnnotatedString.
        val texter: String? = verModel.getverse(booknum = utils.booknum.value!!,chapterNumber = chapernum.value!!, verseNumber = 0)
        if (texter == null) {
            text.value = AnnotatedString("")
        } else {
            text.value = AnnotatedString(if (texter.isNotEmpty()) texter else "")
        }

        CommentryBibleDataLoader=true

        // The scroll starts only after the new book and chapter are in state, so it works on the
        // new chapter.
        scope.launch { clickChapterScroll(pagerState = pagerStateforlazycolumn)}
        modelBottomSheetStateChange(PopUpOpenCloseEvent.CLOSE)

    }


    // Handles a tap on one of the verse action icons of the bottom popup
    fun BottomPopupViewActions(icon: Int, navController: NavHostController, mainActivity: MainActivity, BookNameFromBookNum: String, loginApisObj: LoginApis, BookmarkObj: Bookmark_viewModel, noteViewmodelObject: Note_viewModel)
    {
        // Dispatches on the drawable id of the tapped icon. Ids not listed here do nothing.
        when (icon) {
            R.drawable.comment -> {
                cencelbutton.value = false
                // The route carries book, chapter and verse index as path segments. For example,
                // book 1, chapter 2 and verse 4 give the comment route plus "/1/2/4".
                navController.navigate(Screen.commentview.route + "/" + utils.booknum.value + "/" + chapernum.value + "/" + verseIndex.value)
            }
            R.drawable.share -> {
                // Resets the popup and text selection, shows the share sheet, drops the
                // collapsible share banner, and remembers the verse in verseindex before the ads
                // timer is held.
                popUp_state.value = 0
                textClickChecker.value = -1
                sharebottomimages.value = true
                adView_CollapsibleBannerAds_ShareBottomSheet = null
                verseindex = verseIndex.value
                timerViewModel?.holdAdsPopupisOpen()
            }
            R.drawable.verse_report -> {
                // Background music is paused first. Then a non-empty user_id opens the report
                // popup, while no user_id sets loginAuth instead.
                BackGroundMusic(BackgroundMusicState.Pause, mainActivity)
                if (!utils.sharedHelper.getString(mainActivity, "user_id").isNullOrEmpty()) {
                    versereport_popup.targetState = true
                } else {
                    loginAuth = true
                }
            }
            R.drawable.n_copy -> {
                adchanger.value = false
                commonpopupvariable = "VerseCopyPopup"
                adView_BannerAds_popup = null
                // Stored indexes are zero-based, so chapter and verse are shown plus one; when
                // APPTYPE is 2 the chapter is left out. For example, "Genesis" with chapernum 2
                // and verseIndex 15 copies "Genesis 3 : 16", a blank line, and then the verse
                // text.
                val chapter: Any = if (utils.APPTYPE != 2) chapernum.value + 1 else ""
                utils.CopyText(mainActivity, "$BookNameFromBookNum $chapter : ${verseIndex.value + 1}\n\n${verseContent.value}")
            }
            R.drawable.n_bookmark -> {
                // Bookmark_button true means the current verse is bookmarked, so this tap removes
                // it. The button flips at once, before any storage work.
                if (Bookmark_button) {
                    adchanger.value = false
                    textClickChecker.value = -1
                    utils.ALERTCONTENT = mainActivity.resources.getString(R.string.label_remove_from_bookmark)
                    Bookmark_button = false
                    commonpopupvariable = "Bookmarkpopup"
                    adView_BannerAds_popup = null
                    // A logged-in user's bookmark is also deleted on the server. Its trailing
                    // lambda opens the snack bar and calls LogouScreenChanges. The local delete
                    // runs for every user.
                    if (!utils.sharedHelper.getString(mainActivity, "user_id").isNullOrEmpty()) {
                        DeleteDatasApi(
                            mainActivity,
                            "2",
                            utils.sharedHelper.getLong(mainActivity, "GLOBAL_APP_VERSION_ID").toString(),
                            utils.booknum.value.toString(),
                            chapernum.value.toString(),
                            verseIndex.value.toString(),
                            utils.sharedHelper.getString(mainActivity, "user_id")!!
                        ) {
                            snacBarStateHandle(PopUpOpenCloseEvent.OPEN)
                            LogouScreenChanges(mainActivity)
                        }
                    }
                    BookmarkObj.deleteBookmark(utils.booknum.value, chapernum.value, verseIndex.value)
                } else {
                    adchanger.value = false
                    val calendar = Calendar.getInstance()
                    commonpopupvariable = "Bookmarkpopup"
                    timerViewModel?.holdAdsPopupisOpen()
                    adView_BannerAds_popup = null
                    utils.ALERTCONTENT = mainActivity.resources.getString(R.string.label_bookmark_successfully)
                    alerttoastValue.value = false
                    Bookmark_button = true
                    // New bookmark with id 0, the current time in milliseconds, and the current
                    // connection state from checkForInternet.
                    val bookmarks = Bookmarks(
                        0,
                        utils.booknum.value,
                        chapernum.value,
                        verseIndex.value,
                        calendar.timeInMillis,
                        checkForInternet(mainActivity)
                    )
                    // A logged-in user's bookmark is also sent to the server with the same
                    // trailing lambda as the delete. The local insert runs for every user.
                    if (!utils.sharedHelper.getString(mainActivity, "user_id").isNullOrEmpty()) {
                        loginApisObj.socialServiceAddDatatoApi(
                            mainActivity,
                            "2",
                            utils.GetDevice_UDID(mainActivity),
                            "android",
                            mainActivity.resources.getString(R.string.app_name),
                            "",
                            "",
                            utils.sharedHelper.getLong(mainActivity, "GLOBAL_APP_VERSION_ID").toString(),
                            utils.booknum.value.toString(),
                            chapernum.value.toString(),
                            verseIndex.value.toString(),
                            utils.sharedHelper.getString(mainActivity, "user_id") ?: ""
                        ) {
                            snacBarStateHandle(PopUpOpenCloseEvent.OPEN)
                            LogouScreenChanges(mainActivity)
                        }
                    }
                    BookmarkObj.InsertBook(bookmarks)
                }
            }
            R.drawable.n_notes -> {
                commonpopupvariable = "AddNotePopup"
                // Prefills the note popup with the verse's stored note, or clears it when the
                // verse has none.
                if (noteViewmodelObject.NoteChecker(utils.booknum.value, chapernum.value, verseIndex.value)) {
                    NoteEventHandler(noteViewmodelObject.getNote(utils.booknum.value, chapernum.value, verseIndex.value))
                } else {
                    NoteEventHandler("")
                }
            }
            R.drawable.n_verseeditor -> {
                // apicallonetime becomes 1 when verseeditorvalue already has items and 0
                // otherwise. The route then carries verse, book and chapter, in that order.
                apicallonetime = if (verseeditorvalue.isNotEmpty()) 1 else 0
                navController.navigate(Screen.quotesImagecategory.route + " /" + verseIndex.value + " /" + utils.booknum.value + " /" + chapernum.value)
            }
            R.drawable.n_versecompare -> {
                cencelbutton.value = false
                // The three compare lists are cleared before navigating, so the compare screen
                // starts empty. launchSingleTop stops a second copy being pushed when the compare
                // screen is already on top.
                dataList.clear()
                selectedList.clear()
                tempList.clear()
                if (isNotDestroyed(navController)) {
                    navController.navigate(Screen.versecompare.route) {
                        launchSingleTop = true
                    }
                }
            }
        }
    }

}
