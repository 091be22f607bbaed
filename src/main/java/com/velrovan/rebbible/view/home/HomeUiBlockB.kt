/*
 * Fills a lazy column with book cards for the readName entries at index 39 and above. These are
 * the entries HomeUiBlockA skips when utils.APPTYPE is not 2. Each card gets the same arguments as
 * in HomeUiBlockA, with a background from homeViewmodel.SetBackgroundColor for that book_num and
 * the current dark-mode flag.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.viewModel.BibleSecondViewModel
import com.velrovan.rebbible.viewModel.mark_viewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope

internal class HomeUiBlockB(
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
        // Captured once here, so the slot count and every lookup below refer to one snapshot of
        // the list.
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
        // Slots are still made for indices 0–38 but draw nothing. With 66 entries, only 27 cards
        // appear, for indices 39–65. A list of 39 or fewer entries gives no cards at all.
        lazyColumn.items(
            count = names.size,
        ) { index ->
            val book = names[index]
            // Books after the first 39
            if (index >= 39) {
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
