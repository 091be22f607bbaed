/*
 * Builds a Compose search screen: a themed top bar, a search card with a side button, a pager
 * area, and a right-aligned book picker overlay, all passed as content to CustomShare.
 * theme_Five_search owns the text-field value and the `expanded` flag and hands both down.
 * clickView reads `expanded`, shows the books held in the file-level listofBookSearch, and writes
 * the tapped book into selectedValue. Several file-level states (sea, seachpause, stateAll and the
 * shared interaction source) are read and written across these composables and the pager, so a
 * change in one place recomposes the others. A back press first closes the overlay, then clears
 * customShare.targetState, and only then navigates back.
 */
package com.velrovan.rebbible.view

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.core.graphics.toColorInt
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.rebbible.Entity.roomEntity.Book
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.navigation.navigateBack
import com.velrovan.rebbible.viewModel.BibleViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

var overAllcontent_size = 0
var selectedTopciDetails: selectTopic? = null
var totalbookcount = 0
var recendSearchview = ArrayList<String>()
var loader = mutableStateOf(false)
/**
 * A single interaction source shared by every themeSixnewTextField and by the press check in
 * theme_Five_search, so pressing any such field counts as a press there.
 */
val source = MutableInteractionSource()
/**
 * Passed to theme_Five_pager as part of the search state; this file only forwards it.
 */
var seachpause = mutableStateOf(false)
/**
 * While true, theme_Five_search shows popuperthemefive and runs stateAllEffect once.
 */
val stateAll = mutableStateOf(false)
/**
 * When true, the screen hides the soft keyboard on each recomposition; pressing the shared text
 * field sets it back to false.
 */
var sea = mutableStateOf(false)
/**
 * Book list for the picker overlay, kept at file level so it survives recompositions. It is filled
 * from the view model only while empty, and may gain an "all books" entry with book_num -1 at
 * index 0.
 */
var listofBookSearch = ArrayList<Book>()
var temptabIndex = -1
var templist = ArrayList<Book>()
/**
 * Single-line search field with hoisted state: `word` is shown as is, and every edit, including
 * the empty value sent by the clear icon, goes to onvalueChange. The keyboard's Search action runs
 * onSearchButtonClick, and tapping the round icon runs onClickSearchButton.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun themeSixnewTextField(
    theme: Color,
    modifier: Modifier,
    onClickSearchButton: () -> Unit,
    onClickBookShowButton: () -> Unit,
    onSearchButtonClick: KeyboardActionScope.() -> Unit,
    isDark: Boolean,
    onvalueChange: (TextFieldValue) -> Unit,

    word: TextFieldValue
) {
    Row(
        modifier = modifier.padding(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the field take all Row width left after any siblings.
        TextField(
            value = word,
            onValueChange = onvalueChange,
            modifier = Modifier
                .weight(1f),
            placeholder = {
                Text(text = "Search")
            },
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Search
            ),
            keyboardActions = KeyboardActions(onSearch = onSearchButtonClick),
            maxLines = 1,
            interactionSource = source,
            shape = RoundedCornerShape(8.dp),
            colors = TextFieldDefaults.textFieldColors(
                textColor = Color.Black,
                backgroundColor = Color(android.graphics.Color.parseColor("#e8e8e8")),
                cursorColor = Color.Black,
                focusedIndicatorColor = if (isDark) Color.Transparent else {
                    Color(android.graphics.Color.parseColor("#F8F8F8"))
                },
                unfocusedIndicatorColor = if (isDark) Color.Transparent else {
                    Color(android.graphics.Color.parseColor("#F8F8F8"))
                }
            ),
            trailingIcon = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The clear icon exists only while the text is non-empty, so an empty field
                    // shows just the search button.
                    val hasText = rememberUpdatedState(word.text.isNotEmpty())
                    if (hasText.value) {
                        // clears the typed text
                        IconButton(onClick = { onvalueChange(TextFieldValue("")) }) {
                            Icon(
                                imageVector = Icons.Rounded.Close,
                                contentDescription = null
                            )
                        }
                    }


                    // clickable comes before size and padding, so the whole 40dp box is tappable.
                    // The themed background is clipped to CircleShape only inside the area left
                    // after the 3dp end padding.
                    Box(
                        modifier = Modifier
                            .clickable(onClick = onClickSearchButton)
                            .size(40.dp)
                            .padding(end = 3.dp)
                            .clip(CircleShape)
                            .background(theme),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Rounded.Search,
                            contentDescription = null,
                            tint = Color.White
                        )
                    }
                }

            })
    }
}







/**
 * Root of the search screen. It holds the text value and the overlay flag, reads dark mode and the
 * theme from utils.sharedHelper, and builds the body lambda that CustomShare draws.
 */
@OptIn(
    ExperimentalFoundationApi::class,
    ExperimentalComposeUiApi::class
)
@Composable
fun theme_Five_search(mainActivity: MainActivity, navController: NavHostController) {
    // Destructuring the MutableState yields its current value and its setter. Children get the
    // setter as onValueChange, so their edits write back into this remembered state and trigger
    // recomposition.
    var (word, onValueChange) = remember { mutableStateOf(TextFieldValue("")) }
    // Controls whether clickView shows the book picker overlay; the side buttons and the back
    // handler also change it.
    val expanded = remember {
        mutableStateOf(false)
    }
    // Read from shared preferences on each recomposition and passed to searchCard and the APPTHEME
    // 8 button for their colors.
    val isDark = utils.sharedHelper.getBoolean(mainActivity, utils.dark)
    val coroutineScope = rememberCoroutineScope()
    val family = FontFamily(Font(R.font.regular))
    val keyboardController = LocalSoftwareKeyboardController.current
    val context: Context = mainActivity
    // The whole screen body is kept in a lambda so CustomShare decides where and when to compose
    // it.
    val contents: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier.background(
                    Color(
                        if (utils.sharedHelper.getBoolean(context, utils.dark)) {
                            "#454545"
                        } else {
                            "#f6f6f6"
                        }.toColorInt()
                    )

                )
            ) {

                Box {


                    TopAppBar(
                        modifier = Modifier
                            .height(60.dp)
                            .fillMaxWidth(),
                        backgroundColor = Color(
                            android.graphics.Color.parseColor(
                                if (utils.sharedHelper.getBoolean(
                                        context,
                                        utils.dark
                                    )
                                ) "#000000" else utils.sharedHelper.getString(
                                    context,
                                    utils.theme
                                )
                            )
                        )
                    ) {
                        searchTopBarContent( mainActivity, fontfamily = family,
                            navController = navController)
                    }
                }

                // The effect is only composed while stateAll is true. Keyed on that value, it
                // starts stateAllEffect each time stateAll turns true, and it is cancelled when
                // stateAll turns false and the branch leaves composition.
                if (stateAll.value) {
                    LaunchedEffect(key1 = stateAll.value, block = {
                        stateAllEffect()
                    })
                }
                if (stateAll.value) {
                    popuperthemefive(
                        stateAll,
                        family,
                        mainActivity,
                        word
                    )
                }

                // Resolves the theme color in order: black in dark mode, then the stored theme
                // string if it is non-empty, then a fallback chosen by APPTYPE and APPTHEME. For
                // example, with dark mode off, an empty stored theme and APPTYPE 2, it falls
                // through to "#009000".
                val themeColor = if (utils.sharedHelper.getBoolean(context, utils.dark)) {
                    android.graphics.Color.parseColor("#000000")
                } else if (!utils.sharedHelper.getString(context, utils.theme).isNullOrEmpty()) {
                    android.graphics.Color.parseColor(utils.sharedHelper.getString(context, utils.theme))
                } else {
                    android.graphics.Color.parseColor(
                        if (utils.APPTYPE == 1) {
                            if (utils.APPTHEME == 5) "#043153" else "#3e54af"
                        } else "#009000"
                    )
                }

                // Fills the screen below the top bar; clickView is added last in this Box, so the
                // overlay draws above the search row and the pager.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(
                                start = if (utils.isTabDevice(context)) 10.dp else 5.dp,
                                end = if (utils.isTabDevice(context)) 10.dp else 5.dp
                            )
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 10.dp, top = 15.dp, bottom = 10.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Fades to 1 when searchByTopicCategoryId.value is -1 and to 0
                            // otherwise, over 700 ms. searchCard receives it as its alpha.
                            val alpha by animateFloatAsState(
                                targetValue = if (searchByTopicCategoryId.value == -1) {
                                    1f
                                } else {
                                    0f
                                }, animationSpec = tween(700)
                            )

                            val backAlpha by animateFloatAsState(
                                targetValue = if (searchByTopicCategoryId.value != -1) {
                                    1f
                                } else {
                                    0f
                                }, animationSpec = tween(700)
                            )

                            // weight(1f) gives the card the row width left after the side button.
                            // APPTHEME 8 makes it flat, transparent and square-cornered, while
                            // other themes get a white rounded card with elevation.
                            Card(
                                modifier = Modifier.weight(1f),
                                shape = RoundedCornerShape(if (utils.APPTHEME == 8) 0.dp else 10.dp),
                                backgroundColor = if (utils.APPTHEME == 8) Color.Transparent else Color.White,
                                elevation = if (utils.APPTHEME == 8) 0.dp else 10.dp,
                            ) {
                                searchCard(mainActivity, keyboardController, expanded, isDark, onValueChange,word,alpha,coroutineScope,family, themeColor)



                            }

                            // The side button differs by theme. APPTHEME 8 shows a bordered icon
                            // box that calls searchIconAction, and other themes show a narrow
                            // bordered card that calls searchFieldAction. Both receive the
                            // keyboard controller and the `expanded` flag.
                            if (utils.APPTHEME == 8) {
                                // Shadows the outer themeColor inside this branch and parses the
                                // stored theme string directly, without the empty-string fallback
                                // used above.
                                val themeColor =
                                    Color(android.graphics.Color.parseColor(utils.sharedHelper.getString(context,utils.theme)))

                                Spacer(modifier = Modifier.padding(5.dp))
                                Box(
                                    modifier = Modifier
                                        .clickable {
                                            searchIconAction(keyboardController, expanded)
                                        }
                                        .border(
                                            1.dp,
                                            if (isDark) Color.White else themeColor,
                                            RoundedCornerShape(8.dp)
                                        )
                                        .size(40.dp)
                                        .clip(RoundedCornerShape(8.dp)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.read),
                                        contentDescription = null,
                                        modifier = Modifier.size(25.dp),
                                        tint = if (isDark) Color.White else themeColor
                                    )
                                }

                            } else {

                                val themeColor = Color(
                                    android.graphics.Color.parseColor("#2362A9")
                                )



                                // 70dp tall on tablets and 60dp otherwise. clickable is applied
                                // after padding and width, so only the 35dp-wide inner area
                                // responds to taps.
                                Card(
                                    modifier = Modifier
                                        .height(if (utils.isTabDevice(context) == true) 70.dp else 60.dp)
                                        .padding(start = 6.dp, end = 4.dp)
                                        .width(35.dp)
                                        .clickable {
                                            searchFieldAction(keyboardController, expanded)
                                        },
                                    border = BorderStroke(1.dp, themeColor)
                                ) {
                                    searchEmptyCard(mainActivity)
                                }
                            }
                        }

                        // Checked on each recomposition: while the shared field is pressed, sea is
                        // set false, which stops the keyboard hiding below.
                        if (source.collectIsPressedAsState().value) {
                            sea.value = false
                        }
                        // keyboardController may be null when no controller is available, hence
                        // the safe call.
                        if (sea.value) {
                            keyboardController?.hide()
                        }


                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The pager shares the search state (sea, seachpause, the text
                                // value and its setter), so edits made in it show up in the search
                                // card and the reverse.
                                theme_Five_pager(
                                    mainActivity,
                                    navController,
                                    sea,
                                    seachpause,
                                    family,keyboardController,word,onValueChange

                                )

                            }
                        }
                    }
                    // Drawn after the Column in the same Box so the picker overlay sits on top of
                    // the search UI when `expanded` is true.
                    clickView(mainActivity,expanded,word)
                }

            }
        }

    }
    // The screen body `contents` is handed to CustomShare together with contenttest and the
    // activity; the screen is only drawn through this call.
    CustomShare(
        null,
        null,
        contenttest,
        contents,
        mainActivity
    )
    // Back presses are handled in priority order. An open overlay is closed first, then
    // customShare.targetState is cleared if set, and only when neither applies does the screen
    // navigate back.
    BackHandler {
        if (expanded.value) {
            expanded.value = false
        } else {
            if (customShare.targetState) {
                customShare.targetState = false
            } else {
                navigateBack(navController)
            }
        }
    }

}
/**
 * Right-side book picker shown while `expanded` is true. It fills listofBookSearch once, adds and
 * selects an "all books" entry when the search text is empty, and sets selectedValue when a row is
 * tapped, closing the overlay.
 */
@Composable
fun clickView(mainActivity: MainActivity,expanded: MutableState<Boolean>, word: TextFieldValue){
    val context: Context = mainActivity
    // Used only as the text color of the selected row; it is parsed straight from the stored theme
    // string.
    val themeColor = Color(
        android.graphics.Color.parseColor(
            utils.sharedHelper.getString(
                context,
                utils.theme
            )
        )
    )
    // Set true when the "all books" entry is auto-selected on opening, and false when the user
    // picks a row.
    var bookValueGettingLoader by remember { mutableStateOf(false) }
    if (expanded.value) {
        // Sentinel entry with book_num -1, titled from a string resource. A new instance is built
        // on each recomposition while the overlay is open.
        var allbookvalue = (Book(
            book_num = -1,
            title = mainActivity.resources.getString(
                R.string.allbook
            ),
            short_title = 0,
            chapter_count = 0
        ))

        // Loads from BibleViewModel only when the list is empty. Because the list lives at file
        // level, later openings reuse it, together with any "all books" entry added earlier.
        if (listofBookSearch.isEmpty()) {
            listofBookSearch.addAll(
                ViewModelProvider(mainActivity)[BibleViewModel::class.java].readAllbylist()
            )

        }

        // Keyed on expanded.value, so it runs each time the overlay opens. With empty text, the
        // sentinel is inserted at index 0 only if no book_num -1 entry exists, and it becomes
        // selectedValue. With text such as "love", both the list and the selection are left
        // unchanged.
        LaunchedEffect(key1 = expanded.value) {
            withContext(Dispatchers.Main) {
                if (word.text.isNullOrEmpty()) {
                    // the "all books" entry stays first in the list
                    if (listofBookSearch.find { it.book_num == -1 } == null) {

                                listofBookSearch.add(
                                    0, allbookvalue
                                )


                    }

                    selectedValue = allbookvalue

                    bookValueGettingLoader = true
                }


            }
        }
        // Full-screen scrim behind the card; tapping it sets `expanded` false, which removes the
        // overlay.
        Box(modifier = Modifier
            .fillMaxSize()
            .clickable { expanded.value = false }
            .background(ModalBottomSheetDefaults.scrimColor),
            contentAlignment = Alignment.TopStart
        ) {
            // Width depends on APPTYPE, device size and APPTHEME. For example, APPTYPE 1 on a
            // phone with APPTHEME 8 gives 230dp, while APPTYPE 2 on a tablet gives 280dp
            // regardless of theme.
            Card(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .width(
                        if (utils.APPTYPE == 2) {
                            if (utils.isTabDevice(context)) {
                                280.dp
                            } else {
                                200.dp
                            }
                        } else {

                            if (utils.isTabDevice(context)) {
                                if (utils.APPTHEME == 8) 260.dp else 230.dp
                            } else {
                                if (utils.APPTHEME == 8) 230.dp else 200.dp
                            }

                        }
                    ),

                backgroundColor =
                    (if (utils.sharedHelper.getBoolean(context, utils.dark)) {
                        Color.Gray
                    } else {
                        if (utils.APPTHEME == 8) {
                            Color.White
                        } else {
                            Color(

                                android.graphics.Color.parseColor("#D5E9F4")
                            )
                        }
                    })
            )   {
                Column(
                    verticalArrangement = Arrangement.Top
                ) {
                    Box(
                        modifier = Modifier
                            .width(330.dp)
                            .height(70.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Spacer(modifier = Modifier.padding(3.dp))
                        // Heading follows tabIndex: 0 and 1 have their own titles, and any other
                        // value shows the third title.
                        Text(
                            text = if (tabIndex == 0) "Bible" else if (tabIndex == 1) "Old Testament" else "New Testament",
                            modifier = Modifier.align(Alignment.Center),

                            color = if (utils.sharedHelper.getBoolean(context, utils.dark)) {
                                Color.White
                            } else {
                                Color.Black
                            }
                            ,
                            fontSize = getNonScaledSp(
                                if (utils.isTabDevice(context)) 24 else 20
                            ),
                            fontWeight = FontWeight.ExtraBold,

                            fontFamily = FontFamily(
                                Font(R.font.regular),

                                )
                        )

                        Spacer(modifier = Modifier.padding(4.dp))
                    }

                    LazyColumn {

                        // Rows are keyed by book_num, and LazyColumn requires keys to be unique.
                        // For that reason the -1 sentinel is only inserted when it is absent.
                        items(
                            items = listofBookSearch
                            , key = { it.book_num })
                        { book ->

                            Column(verticalArrangement = Arrangement.Center) {
                                Divider(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(1.dp),
                                    color = Color.Gray
                                )

                                Card(modifier =
                                Modifier
                                    .clickable {
                                        // Marks the tapped book as selected and toggles
                                        // `expanded`; since the overlay is open, this closes it.
                                        bookValueGettingLoader = false
                                        selectedValue = book
                                        expanded.value = !expanded.value
                                    }
                                    .fillMaxWidth()
                                    .height(
                                        if (utils.isTabDevice(context)) 65.dp else 50.dp
                                    ),
                                    backgroundColor = if (selectedValue.book_num == book.book_num) {
                                        if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) {
                                            Color.DarkGray
                                        } else {
                                            Color.White
                                        }
                                    } else {
                                        Color.Transparent
                                    },
                                    shape = RectangleShape) {

                                    Text(
                                        text = book.title,
                                        modifier = Modifier.wrapContentHeight(
                                            Alignment.CenterVertically
                                        ),
                                        fontFamily = FontFamily(Font(R.font.regular)),
                                        fontWeight = FontWeight.W600,
                                        fontSize = getNonScaledSp(
                                            if (utils.isTabDevice(context)) 20
                                            else 16
                                        ),
                                        color = if (selectedValue.book_num == book.book_num) {
                                            themeColor
                                        } else {
                                            Color.Black
                                        })

                                }
                            }

                        }
                    }




                }
            }
        }

    }

}
