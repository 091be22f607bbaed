/*
 * Draws the scrolling verse screen for the current chapter, together with the reading-plan state
 * that decides which verses are highlighted. Shared view models come from the activity, and the
 * optional second verse list is loaded. The plan's verse range for the selected day is worked out
 * before anything is drawn. The body then picks one of three states from versevalue: a spinner
 * while loading, a lazy list of splash, verse rows and footer when verses exist, or a no-data card
 * otherwise. Scroll state, visibility state and the coroutine scope are handed down so that verse
 * rows and the footer act on the same objects.
 */
package com.velrovan.rebbible.view.home

import android.graphics.Color.parseColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.velrovan.rebbible.Entity.ApiEntity.chapterwisevideo.chapterwise_videos.Data
import com.velrovan.rebbible.Entity.roomEntity.eng_verse
import com.velrovan.rebbible.Entity.roomEntity.verse
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R.drawable
import com.velrovan.rebbible.R.string
import com.velrovan.rebbible.alerttoast
import com.velrovan.rebbible.nonScaledSp
import com.velrovan.rebbible.view.GroupModel
import com.velrovan.rebbible.view.readingplans.planId
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.mark_viewModel
import com.velrovan.rebbible.viewModel.readingBibleViewModel.readingplanactivity_viewmodel
import com.velrovan.rebbible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
import com.velrovan.rebbible.viewModel.verses_viewModel
import java.util.ConcurrentModificationException



/**
 * Recomputes the plan lookups and verse filters on every recomposition, because none of them are
 * wrapped in remember. Only isVisible and the coroutine scope survive between compositions.
 */
@Composable
fun LazyScrollView(mainActivity: MainActivity,
                   colorfortopbar: MutableState<Color>,
                   fonterFamily: MutableState<FontFamily>,
                   sliderPosition: Float,
                   fontSpacing: Float, lineheight: Float,
                   darkmode: Boolean,
                   showtop: MutableState<Boolean>,
                   theme: String,
                   indexs: MutableState<Int>,
                   pagerStateforlazycolumn: LazyListState,
                   markasreadcolor: MutableState<Color>,
                   verModel: verse_viewModel,
                   toolbarOffsetHeightPx: MutableState<Int>,
                   versevalue: VerseScreenUiUpdate,
                   textBlinker: MutableState<Color>,
                    onNavigateChapterVideoDetails:(Data?)->Unit,
                 homeViewmodelObj:homeViewmodel
                   ) {
    // Using the activity as the ViewModelProvider owner returns the same instance on each
    // recomposition, and to any other screen that asks with the same activity.
    val mark_viewmodel = ViewModelProvider(mainActivity)[mark_viewModel::class.java]
    val note_viewmodel = ViewModelProvider(mainActivity)[Note_viewModel::class.java]
    val bookmark_viewModel = ViewModelProvider(mainActivity)[Bookmark_viewModel::class.java]
    // This one state is passed to both GifImage and HomeFooter, so the two share a single
    // visibility value.
    val isVisible = remember { mutableStateOf(false) }

    alerttoast(alerttoastValue, mainActivity)
    var VerseLsts: List<eng_verse>? = null
    // The second verse list is requested only when utils.APPTHEME is 3. In every other theme
    // VerseLsts stays null and is passed as null to each verse row.
    if (utils.APPTHEME==3) {
        val verse__model = ViewModelProvider(mainActivity)[verses_viewModel::class.java]
        try {
            VerseLsts= verse__model.verserd(utils.booknum.value.toInt(), chapernum.value.toInt())
        } catch (e: Exception) {
            // the second verse list stays null when it can't be loaded
        }
    }



    //    highlighter
    val Bookmarkviewmodel = ViewModelProvider(mainActivity)[verseColorSaver_viewModel::class.java]

    //    plans
    val planviewmodel = ViewModelProvider(mainActivity)[readingplanactivity_viewmodel::class.java]
    // Both plan view models are looked up here and passed to HomeFooter, and the status one goes
    // in as Readingplansviewmodel.
    val planviewmodelstatus =
        ViewModelProvider(mainActivity)[readingplans_daysdetails_and_status_viewmodel::class.java]
    // Asks the same activity-scoped readingplanactivity_viewmodel instance for the day details of
    // the current planId. Every later step indexes this list with indexvalue.value.
    val PlanActivityList =
        ViewModelProvider(mainActivity)[readingplanactivity_viewmodel::class.java].getplandayactivity_details(
            planId = planId
        )

    // A single scope is shared by every verse row and the footer.
    val coroutineScope = rememberCoroutineScope()

    // Holds the split parts of the plan entry's versenum as strings. An empty list means there are
    // no plan entries, and listOf("0") is the fallback for every other failure.
    var highlightverseNumArr: List<String?>
    var Verselist: List<verse?>
    // Narrows versevalues to the book and chapter of the selected plan entry. If indexvalue.value
    // is past the end of PlanActivityList, both targets become 0, so only entries with book_num 0
    // and chapter_num 0 are kept.
    try {
        Verselist = versevalues.toMutableList()
            .filter { n ->
                // both the book number and the chapter number decide the match
                n?.book_num == when {
                    // The size check guards the index only from above, so it prevents out-of-range
                    // reads past the end of the list.
                    PlanActivityList.size > indexvalue.value -> PlanActivityList[indexvalue.value].booknum.toInt()
                    else -> 0
                } &&
                // Both comparisons together form the lambda's result and decide the filter.
                n?.chapter_num == when {
                    PlanActivityList.size > indexvalue.value -> PlanActivityList[indexvalue.value].chapternum.toInt()
                    else -> 0
                }
            }

    } catch (e: ConcurrentModificationException) {
        // Any failure during filtering leaves an empty plan verse list rather than stopping the
        // composition.
        Verselist = emptyList()
    } catch (e: Exception) {
        Verselist = emptyList()
    }
    // Example: versenum "3-7" with 10 filtered verses gives ["3","7"]. The same "3-7" with only 2
    // filtered verses gives ["0"], and "5" with 10 verses gives ["5"].
    try {
        // An empty plan list gives an empty result, while an out-of-range index or a blank
        // versenum gives ["0"]. The two cases stay distinct for the rows that receive this list.
        highlightverseNumArr = when {
            PlanActivityList.isEmpty() -> emptyList()
            PlanActivityList.size > indexvalue.value -> when {
                PlanActivityList[indexvalue.value].versenum.isNotEmpty() -> when {
                    // Only the first number of the range is compared with the count of filtered
                    // verses. A range that starts beyond the chapter's length therefore falls back
                    // to ["0"].
                    Verselist.size >= when {
                        PlanActivityList.size > indexvalue.value -> PlanActivityList[indexvalue.value].versenum.split(
                            "-"
                        )[0].toInt()
                        else -> 0
                    } -> when {
                        // The split parts are kept unparsed, so the end of a range is never
                        // range-checked here.
                        PlanActivityList.size > indexvalue.value -> PlanActivityList[indexvalue.value].versenum.split(
                            "-"
                        )
                        else -> listOf("0")
                    }
                    else -> listOf("0")
                }
                else -> listOf("0")
            }
            else -> listOf("0")
        }

    } catch (e: ConcurrentModificationException) {
        // A non-numeric start value makes toInt throw NumberFormatException, and that also lands
        // in the ["0"] fallback.
        highlightverseNumArr = listOf("0")
    } catch (e: Exception) {
        highlightverseNumArr = listOf("0")
    }
    // The background colour follows darkmode. The no-data view further down repeats the same pair
    // of colours so the screen looks uniform.
    Column(modifier = Modifier
        .background(
            Color(
                parseColor(if (darkmode) "#454545" else "#f6f6f6")
            )
        ),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){

        // While versevalue.loading is true, only the centred spinner is composed. The GIF, the
        // list and the footer are left out entirely.
        when {
            versevalue.loading -> {
                Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator()
                }
            }
            else -> {
                // Composed above the list whenever loading has finished, whether or not there are
                // verses.
                GifImage(isVisible)
                when {
                    versevalue.verseList.isNotEmpty() -> {
                        var verseList: List<verse>
                        var versedatalist: List<GroupModel?>
                        // The chapter titles are copied into a local. If reading them throws, the
                        // rows get an empty title list instead.
                        try {
                            versedatalist = versevalue.chapterTitleName
                        }
                        catch (e: ConcurrentModificationException){
                            versedatalist = emptyList()
                        }
                        catch (e: Exception){
                            versedatalist = emptyList()
                        }
                        // The rows iterate this local copy. If reading it throws, the list still
                        // shows the splash and footer with no verse rows, because those two items
                        // check versevalue.verseList and not this copy.
                        try {
                            verseList = versevalue.verseList
                        }
                        catch (e: ConcurrentModificationException){
                            verseList = emptyList()
                        }
                        catch (e: Exception){
                            verseList = emptyList()
                        }

                        // Tablets get 10 dp of padding and other devices 5 dp. The caller owns
                        // pagerStateforlazycolumn, and the same state goes to HomeFooter as
                        // lstate, so scrolling and reading the position act on one object.
                        LazyColumn(modifier = Modifier
                            .padding(if (utils.isTabDevice(mainActivity)) 10.dp else 5.dp)
                            .wrapContentSize(),
                            state = pagerStateforlazycolumn,
                            content = {
                                if (versevalue.verseList.isNotEmpty()) {
                                    // The splash takes list position 0. Each verse row's index
                                    // from itemsIndexed is therefore one less than its position in
                                    // the LazyColumn.
                                    item { SplashScreen() }
                                }
                                when {
                                    versevalue.verseList.isNotEmpty() -> {
                                        if (versevalue.verseList.isNotEmpty()) {
                                            when {
                                                versevalue.verseList.size > 0 -> {


                                                    // Each row gets the full chapter list through
                                                    // versevalue, the plan-filtered Verselist and
                                                    // highlightverseNumArr. It also gets the optional
                                                    // second-language list and the navigation callback
                                                    // unchanged from this function's caller.
                                                    itemsIndexed(verseList) { index: Int, item: verse ->
                                                                VerseUiUpdateCopy(Context = mainActivity,
                                                                    groupedData = item.book_num,
                                                                    index = index,
                                                                    item = item as verse,
                                                                    note = note_viewmodel,
                                                                    bookmark_list=bookmark_viewModel,
                                                                    theme = theme,
                                                                    vercolorChanger = Bookmarkviewmodel,
                                                                    settings_focusonverse = darkmode,
                                                                    sliderPosition = sliderPosition,
                                                                    fontSpacing = fontSpacing,
                                                                    lineheight = lineheight,
                                                                    fonterFamily = fonterFamily,
                                                                    versesecondvalue = VerseLsts,
                                                                    versesList = Verselist,
                                                                    highlightverseNumArr = highlightverseNumArr,
                                                                    chapter_title_and_chapter_num = versedatalist,
                                                                    homeviewmodelObj = homeViewmodelObj ,
                                                                    viewmodel_mark = mark_viewmodel,
                                                                    versevalue = versevalue,
                                                                    statusbar_Customcolor = colorfortopbar,
                                                                    scope = coroutineScope,
                                                                    text_blinker = textBlinker,
                                                                    viewmodel_verse = verModel,
                                                                    onNavigateChapterVideoDetails=onNavigateChapterVideoDetails)
                                                            }



                                                }

                                            }

                                        }
                                        // The footer is always the last item and is composed only
                                        // when verses exist. It receives the plan list, the indexs
                                        // state and the mark-as-read colour, so plan progress is
                                        // driven from here.
                                        item {
                                            HomeFooter(mainActivity,
                                                showtop,scope = coroutineScope,
                                                darkmode = darkmode,
                                                Readingplansviewmodel = planviewmodelstatus,
                                                planActivityList = PlanActivityList,
                                                planActivityViewmodel = planviewmodel,indexs = indexs,
                                                homeviewmodelObj = homeViewmodelObj,versevalue = versevalue,
                                                lstate = pagerStateforlazycolumn,
                                                viewmodel_mark = mark_viewmodel,
                                                fonterFamily = fonterFamily, theme = theme ,
                                                isVisible = isVisible,
                                                viewmodel_verse = verModel,
                                                mark_as_read_color = markasreadcolor,
                                                toolbarHeightpx = toolbarOffsetHeightPx)
                                        }
                                    }
                                }
                            })


                    }
                    else -> {
                        // Reached only when loading has finished and versevalue.verseList is
                        // empty.
                        Column(modifier = Modifier
                            .fillMaxSize()
                            .background(
                                Color(
                                    parseColor(if (darkmode) "#454545" else "#f6f6f6")
                                )
                            ),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The fixed 320 by 350 dp transparent card with no elevation keeps the
                            // image the same size on every device.
                            Card(
                                modifier = Modifier
                                    .padding(
                                        start = 20.dp,
                                        top = 7.dp,
                                        end = 20.dp,
                                        bottom = 7.dp,
                                    )
                                    .width(320.dp)
                                    .height(350.dp),
                                backgroundColor = Color.Transparent,
                                elevation = 0.dp
                            ) {
                                // The same string resource serves as the image's content
                                // description and as the visible label below it.
                                Image(
                                    painter = painterResource(id = drawable.no_data_found),
                                    contentDescription = stringResource(id = string.label_No_data_found)
                                )
                            }

                            // The label is read through mainActivity.resources rather than
                            // stringResource, and its colour follows darkmode to contrast with the
                            // background.
                            Text(
                                text = mainActivity.resources.getString(string.label_No_data_found),
                                color = if (darkmode) Color.White else Color.Black,
                                fontSize = 17.nonScaledSp,
                                fontWeight = FontWeight.ExtraBold,
                            )
                        }
                    }
                }
            }
        }
    }



}
