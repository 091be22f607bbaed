/*
 * Fills a lazy column with book cards, one item slot per entry of readName, drawing a card only
 * for indices below 39 unless utils.APPTYPE is 2. Each card gets the stored screen objects,
 * ChapterCountPopupEvent as its callback, and a background from homeViewmodel.SetBackgroundColor
 * for that book's book_num and the current dark-mode flag.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.BibleSecondViewModel
import com.velrovan.rebbible.viewModel.mark_viewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope

internal class HomeUiBlockA(
    private val mainActivity: MainActivity,
    private val scope: CoroutineScope,
    private val pagerStateforlazycolumn: LazyListState,
    private val verModel: verse_viewModel,
    private val marker: mark_viewModel,
    private val background_color_object: String,
    private val modeColor: Color,
    private val bookfontsize: TextUnit,
    private val bi_lan_bookname: BibleSecondViewModel,
    private val homeViewmodelObj: homeViewmodel,
    private val themeColor: Color,
    private val isDarkDelegate: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // readName is read once per invoke, so the item count and every index lookup in the lambda
        // use that same list.
        val names = readName
        val activity = mainActivity
        val coroutineScope = scope
        val listState = pagerStateforlazycolumn
        val verseModel = verModel
        val markModel = marker
        val backgroundColor = background_color_object
        val modeColorValue = modeColor
        val fontSize = bookfontsize
        val bibleModel = bi_lan_bookname
        val homeViewModel = homeViewmodelObj
        val themeColorValue = themeColor
        val isDarkState = isDarkDelegate
        // Every index gets a slot even when the check below skips it; a skipped slot emits
        // nothing. With 66 entries and APPTYPE not 2, indices 0–38 show cards and 39–65 stay
        // empty.
        lazyColumn.items(
            count = names.size,
        ) { index ->
            val book = names[index]
            // Only the first 39 books, unless the app type shows all of them here
            if (utils.APPTYPE == 2 || index < 39) {
                BookListCard(
                    book,
                    activity,
                    coroutineScope,
                    listState,
                    verseModel,
                    markModel,
                    backgroundColor,
                    modeColorValue,
                    fontSize,
                    bibleModel,
                    homeViewModel::ChapterCountPopupEvent,
                    homeViewModel.SetBackgroundColor(
                        book.book_num,
                        backgroundColor,
                        themeColorValue,
                        isDarkState.value,
                    ),
                    isDarkState.value,
                )
            }
        }
    }
}
