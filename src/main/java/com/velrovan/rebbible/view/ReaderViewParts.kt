/*
 * Supplies the reading screen's verse tap handling, note pins, chapter strips and grids,
 * auto-sizing text and verse report pieces. The verse functions work through module-level state
 * shared with the home screen (popUp_state, textClickChecker, verseIndex, verseContent,
 * ticksetter) and through the view models passed in. They fill that state before setting the popup
 * flag that opens the popup. Chapter and verse numbers are 0-based throughout and shown plus one.
 * DirectionalLazyListState finds scroll direction by comparing each read with the previous one, so
 * its getter changes its own state.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.velrovan.rebbible.Entity.roomEntity.verse
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.home.PopUpOpenCloseEvent
import com.velrovan.rebbible.view.home.ScrollDirection
import com.velrovan.rebbible.view.home.chapernum
import com.velrovan.rebbible.view.home.colorforNoteUpdateIcon
import com.velrovan.rebbible.view.home.homeViewmodel
import com.velrovan.rebbible.view.home.popUp_state
import com.velrovan.rebbible.view.home.tempbooknumber
import com.velrovan.rebbible.view.home.textClickChecker
import com.velrovan.rebbible.view.home.ticksetter
import com.velrovan.rebbible.view.home.verseContent
import com.velrovan.rebbible.view.home.verseIndex
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.mark_viewModel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel
import com.velrovan.rebbible.viewModel.verse_viewModel

// Pieces of the reading screen's verse rows and bars that their files call.

/** Makes the verse the selected one and opens the verse popup; a second tap on it closes the popup. */
fun selectVerse(data: verse, index: Int, noter: Note_viewModel, darkmode: Boolean, vercolorChanger: verseColorSaver_viewModel,
                homeViewmodelObj: homeViewmodel, bookmarkObj: Bookmark_viewModel) {
    // A second tap on the verse whose popup is open closes it and resets the selection to -1, so
    // the next tap on that verse opens it again.
    if (popUp_state.value != 0 && textClickChecker.value == index) {
        popUp_state.value = 0
        textClickChecker.value = -1
        return
    }
    textClickChecker.value = index
    verseIndex.value = data.verse_num
    verseContent.value = data.content
    homeViewmodelObj.Bookmark_button = bookmarkObj.BookmarkChecker(data.book_num, data.chapter_num, data.verse_num)
    // The note icon is red when this verse has a note; otherwise it is white in dark mode and
    // black in light mode.
    colorforNoteUpdateIcon = if (noter.NoteChecker(data.book_num, data.chapter_num, data.verse_num)) Color.Red
        else if (darkmode) Color.White else Color.Black
    // A verse with no saved colour falls back to "#000000".
    ticksetter.value = vercolorChanger.getColor(data.book_num, data.chapter_num, data.verse_num) ?: "#000000"
    // Set last: any nonzero popUp_state counts as open, so every field above is in place before
    // the popup shows.
    popUp_state.value = utils.heightforcircleshapeforcolor
}

suspend fun handleVerseTap(scope: PointerInputScope, data: verse, index: Int, noter: Note_viewModel, darkmode: Boolean,
                           vercolorChanger: verseColorSaver_viewModel, homeViewmodelObj: homeViewmodel, bookmarkObj: Bookmark_viewModel) {
    // Suspends for as long as the pointer input runs, calling selectVerse with this row's verse
    // and index on each tap.
    scope.detectTapGestures(onTap = { selectVerse(data, index, noter, darkmode, vercolorChanger, homeViewmodelObj, bookmarkObj) })
}

/** The pin of a verse with a note: opens that note. */
fun onNotePinClick(versevalue: List<verse>, index: Int, homeViewmodelObj: homeViewmodel) {
    val verse = versevalue[index]
    // Without a current activity, nothing changes.
    val activity = utils.activity ?: return
    verseIndex.value = verse.verse_num
    verseContent.value = verse.content
    // The note is looked up in the activity-scoped Note_viewModel and handed to the home view
    // model before AddNotePopup is chosen.
    homeViewmodelObj.NoteEventHandler(ViewModelProvider(activity)[Note_viewModel::class.java].getNote(verse.book_num, verse.chapter_num, verse.verse_num))
    homeViewmodelObj.commonpopupvariable = "AddNotePopup"
}

fun onNotePinClick(homeViewmodelObj: homeViewmodel, bookmarkObj: Bookmark_viewModel, versevalue: List<verse>, index: Int, verModel: verse_viewModel) =
    onNotePinClick(versevalue, index, homeViewmodelObj)

fun onNotePinClick(versevalue: List<verse>, index: Int, verModel: verse_viewModel, homeViewmodelObj: homeViewmodel) =
    onNotePinClick(versevalue, index, homeViewmodelObj)

/** The current chapter's headings (GroupModel titles) for the reader: the Bible databases here hold only books and verses, so none. */
fun chapterTitlename(mainActivity: MainActivity) {}

/** A verse's heading, when the Bible has one, then the content. */
@Composable
fun ReadingScreenTitle(title: GroupModel?, mainActivity: MainActivity, color: Color, darkmode: Boolean = false, content: @Composable () -> Unit) {
    // The heading appears only for a non-null title; content is drawn in both cases.
    if (title != null) Text(title.Title, Modifier.padding(start = 10.dp, top = 6.dp), color = color, fontWeight = FontWeight.Bold)
    content()
}

/** The direction a list is scrolling in, from the change of its first visible item and offset. */
class DirectionalLazyListState(private val listState: LazyListState) {
    /**
     * The starting point for the first read is the list's position when this object was created.
     */
    private var lastIndex = listState.firstVisibleItemIndex
    private var lastOffset = listState.firstVisibleItemScrollOffset
    val scrollDirection: ScrollDirection
        get() {
            val index = listState.firstVisibleItemIndex
            val offset = listState.firstVisibleItemScrollOffset
            // Example: last (3, 40) and now (3, 120) while scrolling gives Down; now (2, 500)
            // gives Up, because the index dropped. Any read while the list is idle gives None.
            val direction = when {
                !listState.isScrollInProgress -> ScrollDirection.None
                index > lastIndex || (index == lastIndex && offset > lastOffset) -> ScrollDirection.Down
                index < lastIndex || offset < lastOffset -> ScrollDirection.Up
                else -> ScrollDirection.None
            }
            // Stored on every read, so a second read in the same frame sees no change and returns
            // None.
            lastIndex = index
            lastOffset = offset
            return direction
        }
}

/** Theme 8: a strip of the book's chapter numbers under the top bar; the title opens the chapter list. */
@Composable
fun TopAppBarChapterCountView(booknum: Int, color: Color, modifier: Modifier, ChapterOnClick: (Int) -> Unit, onClick: () -> Unit) {
    // Draws nothing when no activity is available.
    val activity = utils.activity ?: return
    // A missing count becomes 0, which leaves the strip empty.
    val count = ViewModelProvider(activity)[BibleViewModel::class.java].BibleBookEvents(
        com.velrovan.rebbible.viewModel.BibleBookEvent.GetChapterCountByBookNumber, booknum).chapterCount ?: 0
    Column(modifier.fillMaxWidth().background(color)) {
        Text(activity.getString(R.string.chapter), Modifier.padding(6.dp).clickable(onClick = onClick), color = Color.White)
        LazyRow {
            // The current chapter (chapernum, 0-based) gets a white circle with theme-coloured
            // text; the other chapters are white text with no background.
            items(count) { index ->
                Box(Modifier.padding(4.dp).size(36.dp).background(if (index == chapernum.value) Color.White else Color.Transparent, CircleShape)
                    .clickable { ChapterOnClick(index) }, contentAlignment = Alignment.Center) {
                    Text("${index + 1}", color = if (index == chapernum.value) color else Color.White)
                }
            }
        }
    }
}

/** Theme 8's chapter list (for the book being picked); read chapters are green. */
@Composable
fun ChapterCountContent(mainActivity: MainActivity, fonterFamily: FontFamily, ChapterNumberOnClick: (Int) -> Unit,
                        countpopupScrollstate: LazyListState, marker: mark_viewModel, theme: Color,
                        ChapterCountListPopupState: (PopUpOpenCloseEvent) -> Unit) {
    val count = ViewModelProvider(mainActivity)[BibleViewModel::class.java].BibleBookEvents(
        com.velrovan.rebbible.viewModel.BibleBookEvent.GetChapterCountByBookNumber, tempbooknumber).chapterCount ?: 0
    LazyVerticalGrid(GridCells.Fixed(5), Modifier.padding(bottom = 60.dp)) {
        // Chapters that marker.finder reports get green; the rest get the theme colour at 20%
        // alpha.
        items(count) { index ->
            Box(Modifier.padding(4.dp).size(44.dp)
                .background(if (marker.finder(tempbooknumber, index)) Color.Green else theme.copy(alpha = 0.2f), CircleShape)
                .clickable { ChapterNumberOnClick(index) }, contentAlignment = Alignment.Center) {
                Text("${index + 1}", fontFamily = fonterFamily)
            }
        }
    }
}

@Composable
fun ButtonLabel(mainActivity: MainActivity) {
    Text(mainActivity.getString(R.string.changebook), color = Color.White)
}

/** Text that starts at fontSizeRange.max and shrinks (10% a step) until it fits, down to min. */
@Composable
fun AutoResizeText(
    text: String, fontSizeRange: com.velrovan.rebbible.view.home.FontSizeRange, modifier: Modifier = Modifier,
    color: Color = Color.Unspecified, fontFamily: FontFamily? = null, fontWeight: FontWeight? = null,
    textAlign: androidx.compose.ui.text.style.TextAlign? = null, lineHeight: androidx.compose.ui.unit.TextUnit = androidx.compose.ui.unit.TextUnit.Unspecified,
    style: androidx.compose.ui.text.TextStyle = androidx.compose.ui.text.TextStyle.Default, maxLines: Int = Int.MAX_VALUE,
) {
    // Keyed on text, so new text starts again from the maximum size.
    var size by remember(text) { mutableStateOf(fontSizeRange.max) }
    // Each overflowing layout shrinks the size by 10% and recomposes, until the text fits or the
    // next step would go below min. With max 20sp and min 12sp, the sizes run 20, 18, 16.2, 14.58,
    // 13.12 and stop there, since 11.81 is below the minimum.
    Text(text, modifier, color = color, fontSize = size, fontFamily = fontFamily, fontWeight = fontWeight, textAlign = textAlign,
        lineHeight = lineHeight, style = style, maxLines = maxLines, onTextLayout = {
            if ((it.didOverflowHeight || it.didOverflowWidth) && size.value * 0.9f >= fontSizeRange.min.value) size = size * 0.9f
        })
}

// region verse report (versereport)

/** The reported verse: its reference and text. */
@Composable
fun verseDetails(verseviewmodel: verse_viewModel, booknum: Int, chapternum: Int, versenum: Int, bookname: String?) {
    Column(Modifier.padding(vertical = 8.dp)) {
        // A null book name leaves just the 1-based reference, such as " 3:16".
        Text("${bookname ?: ""} ${chapternum + 1}:${versenum + 1}", fontWeight = FontWeight.Bold)
        // Shows an empty line when getverse gives null.
        Text(verseviewmodel.getverse(booknum, chapternum, versenum) ?: "")
    }
}

/** The reasons a verse can be reported for; one is chosen. */
@Composable
fun reasonOptions(selected: String, reasons: List<String>, onSelect: (String) -> Unit) {
    Column {
        // The row and its radio button both report the reason. Selection is matched by string, so
        // equal reasons would both show as selected.
        reasons.forEach { reason ->
            androidx.compose.foundation.layout.Row(Modifier.fillMaxWidth().clickable { onSelect(reason) }, verticalAlignment = Alignment.CenterVertically) {
                androidx.compose.material.RadioButton(selected = reason == selected, onClick = { onSelect(reason) })
                Text(reason)
            }
        }
    }
}

/** The corrected text the user suggests. */
@Composable
fun correctVerseField(value: String, onChange: (String) -> Unit) {
    // The field shows only what the caller passes back in value after onChange.
    androidx.compose.material.OutlinedTextField(value = value, onValueChange = onChange, modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        label = { Text("Correct verse") })
}

// endregion
