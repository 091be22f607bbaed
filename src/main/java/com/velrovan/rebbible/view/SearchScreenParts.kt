/*
 * Keeps the search screen's shared state in top-level values, filters verses in memory, and shows
 * the tabs, recent searches and results below the search field. Choosing a book through
 * selectedValue writes booknum_for_search. theme_Five_pager reads that book, its own tab and the
 * current word as effect keys, so a change to any of them reruns the search on the IO dispatcher.
 * The first search fills the shared verse list from the verse view model, and later searches reuse
 * it. Most other functions only forward to a ThemeFive or Search helper, building its action or
 * content and often calling the result at once.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.rebbible.Entity.roomEntity.Book
import com.velrovan.rebbible.Entity.roomEntity.verse
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.navigation.navigateToHomeScreen
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

// The pieces of the search screen (theme_Five_search) that its file calls but does not hold.

/** Every verse of the current Bible: filled when a Bible is installed, else read by the first search. */
val collectionofverse = ArrayList<verse>()

/** Topic of a topic search; -1 is a word search. The callers reset it before opening search. */
val searchByTopicCategoryId = mutableStateOf(-1)

/** Book searched in; -1 is every book. The callers reset it before opening search. */
var booknum_for_search by mutableIntStateOf(-1)

/** Tab of the search screen: 0 Bible, 1 Old Testament, 2 New Testament. */
var tabIndex = 0

/** Book chosen in the book picker (book_num -1 is all books); choosing one searches in it. */
var selectedValue: Book = Book(-1, "All Books", 0, 0)
    set(value) {
        // The book number is copied into snapshot state, so a pager that read booknum_for_search
        // recomposes and reruns its search in the new book.
        field = value
        booknum_for_search = value.book_num
    }

/** A topic of the topic search. */
class selectTopic(val id: Int, val name: String)

/**
 * The verses whose text holds query, in any case, within the tab's testament (1: books 0-38,
 * 2: books 39 on) and, unless book is -1, within that book. A blank query finds none.
 */
fun searchVerses(verses: List<verse>, query: String, tab: Int, book: Int): List<verse> {
    /**
     * Only the edges are trimmed, so "  love " searches for "love", while inner spaces stay part
     * of the phrase.
     */
    val word = query.trim()
    if (word.isEmpty()) return emptyList()
    /**
     * Tab 0 passes both testament checks; tab 1 with book -1 and "light" keeps verses of books
     * 0-38 containing "light" or "Light", while tab 1 with book 40 finds none.
     */
    return verses.filter {
        (tab != 1 || it.book_num <= 38) && (tab != 2 || it.book_num >= 39) &&
                (book == -1 || it.book_num == book) && it.content.contains(word, ignoreCase = true)
    }
}

/** Opens the reader at the found verse. */
fun openSearchedVerse(mainActivity: MainActivity, navController: NavHostController, found: verse, bookName: String) {
    // The live book state and the stored book and chapter are set before navigating, so the reader
    // opens with them already in place.
    utils.booknum.value = found.book_num
    utils.sharedHelper.putInt(mainActivity, utils.booknum_key, found.book_num)
    utils.sharedHelper.putInt(mainActivity, utils.chapternum, found.chapter_num)
    // The stored chapter and verse numbers are passed as they are, zero-based as the result list
    // shows them.
    navigateToHomeScreen(navController, "${found.book_num}", "${found.chapter_num}", bookName, "${found.verse_num}")
}

@Composable
fun RowScope.searchTopBarContent(mainActivity: MainActivity, fontfamily: FontFamily, navController: NavHostController) =
    ThemeFiveSearchTopBarContent(mainActivity, fontfamily, navController)

/**
 * The action is built and run at once, so this call opens the search rather than returning a
 * handler.
 */
fun searchIconAction(keyboardController: SoftwareKeyboardController?, expanded: MutableState<Boolean>) =
    ThemeFiveSearchOpenAction(keyboardController, expanded)()

/**
 * Like searchIconAction, the built action runs immediately.
 */
fun searchFieldAction(keyboardController: SoftwareKeyboardController?, expanded: MutableState<Boolean>) =
    ThemeFiveSearchExpandAction(keyboardController, expanded)()

/** The search field with its search button. */
@Composable
fun searchCard(
    mainActivity: MainActivity, keyboardController: SoftwareKeyboardController?, expanded: MutableState<Boolean>,
    isDark: Boolean, onValueChange: (TextFieldValue) -> Unit, word: TextFieldValue, alpha: Float,
    scope: CoroutineScope, family: FontFamily, themeColor: Int
) {
    // New holders are made on each composition, so they carry this composition's word and callback
    // into ThemeFiveSearchContent.
    val wordRef = Ref.ObjectRef<TextFieldValue>().apply { element = word }
    val changeRef = Ref.ObjectRef<(TextFieldValue) -> Unit>().apply { element = onValueChange }
    // rememberUpdatedState hands over a State that follows the latest alpha, and the trailing call
    // composes the returned content.
    ThemeFiveSearchContent(
        mainActivity, keyboardController, expanded, isDark, changeRef, wordRef,
        rememberUpdatedState(alpha), scope, family, themeColor
    )()
}

/**
 * ThemeFiveSearchOnClick and ThemeFiveSearchClickAction both return the same SearchSubmitAction
 * for their arguments.
 */
fun ThemeFiveSearchOnClick(scope: CoroutineScope, word: Ref.ObjectRef<TextFieldValue>, mainActivity: MainActivity): () -> Unit =
    SearchSubmitAction(scope, word, mainActivity)

fun ThemeFiveSearchClickAction(scope: CoroutineScope, word: Ref.ObjectRef<TextFieldValue>, mainActivity: MainActivity): () -> Unit =
    SearchSubmitAction(scope, word, mainActivity)

fun ThemeFiveSearchValueChange(
    scope: CoroutineScope, keyboardController: SoftwareKeyboardController?, word: Ref.ObjectRef<TextFieldValue>,
    mainActivity: MainActivity
): KeyboardActionScope.() -> Unit = OnSearchAction(scope, keyboardController, word, mainActivity)

/**
 * Unlike ThemeFiveSearchValueChange, this returns the OnSearchActionAlt handler.
 */
fun ThemeFiveSearchImeAction(
    scope: CoroutineScope, keyboardController: SoftwareKeyboardController?, word: Ref.ObjectRef<TextFieldValue>,
    mainActivity: MainActivity
): KeyboardActionScope.() -> Unit = OnSearchActionAlt(scope, keyboardController, word, mainActivity)

@Composable
fun ThemeFiveSearchPlaceholder(mainActivity: MainActivity, fontFamily: FontFamily) = PlaceholderText(mainActivity, fontFamily)()

@Composable
fun ThemeFiveSearchTrailing(word: Ref.ObjectRef<TextFieldValue>) = SearchClearButtonContent(word)()

/** The book-picker button beside the search field. */
@Composable
fun searchEmptyCard(mainActivity: MainActivity) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Icon(painterResource(R.drawable.read), contentDescription = "Books", tint = Color(0xFF2362A9))
    }
}

/** Shown for a moment when a search finds nothing. */
@Composable
fun popuperthemefive(state: MutableState<Boolean>, family: FontFamily, mainActivity: MainActivity, word: TextFieldValue) {
    Box(Modifier.fillMaxWidth().padding(10.dp), contentAlignment = Alignment.Center) {
        Card(backgroundColor = Color.DarkGray) {
            // The word is trimmed as searchVerses trims it, so " grace " reads as "grace".
            Text("No verses hold \"${word.text.trim()}\"", Modifier.padding(10.dp), Color.White, fontFamily = family)
        }
    }
}

/**
 * Below the search field: the Bible / Old Testament / New Testament tabs, then the recent
 * searches until a search runs (sea), and the verses it found after; a tap opens the verse.
 */
@Composable
fun theme_Five_pager(
    mainActivity: MainActivity, navController: NavHostController, sea: MutableState<Boolean>,
    seachpause: MutableState<Boolean>, family: FontFamily, keyboardController: SoftwareKeyboardController?,
    word: TextFieldValue, onValueChange: (TextFieldValue) -> Unit
) {
    val textColor = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) Color.White else Color.Black
    // Starting from the shared tabIndex reopens the last tab, since a tab tap writes both values.
    var tab by remember { mutableStateOf(tabIndex) }
    var found by remember { mutableStateOf<List<verse>>(emptyList()) }
    val verses = remember { ViewModelProvider(mainActivity)[verse_viewModel::class.java] }
    val books = remember { ViewModelProvider(mainActivity)[BibleViewModel::class.java].readAllbylist() }
    // Recent searches load only into an empty list with the availability flag set, so
    // recompositions don't add them twice.
    if (recendSearchview.isEmpty() && utils.sharedHelper.getBoolean(mainActivity, utils.recentsearchListKey_is_avilable)) {
        recendSearchview.addAll(utils.sharedHelper.getLists(mainActivity, utils.recentsearchListKey))
    }
    // Read here so the chosen book becomes an effect key below.
    val book = booknum_for_search
    // A change to any key cancels a running search and starts it again with the new values.
    LaunchedEffect(sea.value, word.text, tab, book, loader.value) {
        // No search runs until sea is set, and until then the recent list is shown.
        if (!sea.value) return@LaunchedEffect
        found = withContext(Dispatchers.IO) {
            // The lock stops two runs from filling the list at once; only an empty list is filled,
            // so later searches reuse it.
            synchronized(collectionofverse) {
                if (collectionofverse.isEmpty()) collectionofverse.addAll(verses.displayAllverseList())
            }
            searchVerses(collectionofverse, word.text, tab, book)
        }
        // stateAll is raised only for a loader-marked search of a non-blank word that found
        // nothing; clearing loader changes a key, and a later run with loader false does not raise
        // it again.
        if (found.isEmpty() && word.text.isNotBlank() && loader.value) stateAll.value = true
        loader.value = false
    }
    Column(Modifier.fillMaxSize()) {
        TabRow(selectedTabIndex = tab, backgroundColor = Color.Transparent, contentColor = textColor) {
            // The tab index matches searchVerses: 0 all books, 1 Old Testament, 2 New Testament.
            listOf("Bible", "Old Testament", "New Testament").forEachIndexed { index, title ->
                Tab(selected = tab == index, onClick = { tab = index; tabIndex = index },
                    text = { Text(title, fontFamily = family) })
            }
        }
        // The spinner takes priority over both lists, and the recent list shows only before a
        // search.
        if (loader.value) {
            Box(Modifier.fillMaxWidth().padding(20.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        } else if (!sea.value) {
            LazyColumn {
                // Reversed so the last entry in the list is shown first.
                items(recendSearchview.reversed()) { recent ->
                    Text(recent, Modifier.fillMaxWidth().clickable {
                        // Filling the field and setting sea changes the effect's keys, so the
                        // tapped phrase is searched.
                        onValueChange(TextFieldValue(recent))
                        keyboardController?.hide()
                        sea.value = true
                    }.padding(12.dp), textColor, fontFamily = family)
                }
            }
        } else {
            Text(if (found.isEmpty()) "No verses found" else "${found.size} verses found", Modifier.padding(10.dp),
                textColor, fontWeight = FontWeight.Bold, fontFamily = family)
            LazyColumn {
                // The book title is looked up for each result, and an unknown book_num gives an
                // empty title.
                items(found) { item ->
                    val bookName = books.firstOrNull { it.book_num == item.book_num }?.title ?: ""
                    Column(Modifier.fillMaxWidth().background(Color.Transparent).clickable {
                        openSearchedVerse(mainActivity, navController, item, bookName)
                    }.padding(10.dp)) {
                        // Chapter and verse are zero-based in the data, so chapter_num 0 and
                        // verse_num 4 show as "1:5".
                        Text("$bookName ${item.chapter_num + 1}:${item.verse_num + 1}", color = textColor,
                            fontWeight = FontWeight.Bold, fontSize = getNonScaledSp(16), fontFamily = family)
                        Text(item.content, color = textColor, fontSize = getNonScaledSp(16), fontFamily = family)
                    }
                    Divider()
                }
            }
        }
    }
}
