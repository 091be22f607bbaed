/*
 * Builds one book row for a lazy list: given an index, it fetches that Book, decides whether the
 * row is shown, and if so hands the book, the captured screen objects, a background color and the
 * current dark flag to BookListCard. The color comes from homeViewmodel.SetBackgroundColor, using
 * the book number, background string, theme color and isDark, and the card gets
 * ChapterCountPopupEvent as its callback.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import com.velrovan.rebbible.Entity.roomEntity.Book
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.BibleSecondViewModel
import com.velrovan.rebbible.viewModel.mark_viewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope

internal class BookItemContent(
    private val items: List<Book>,
    private val mainActivity: MainActivity,
    private val scope: CoroutineScope,
    private val pagerStateforlazycolumn: LazyListState,
    private val verModel: verse_viewModel,
    private val marker: mark_viewModel,
    private val backgroundColorObject: String,
    private val modeColor: Color,
    private val bookfontsize: TextUnit,
    private val biLanBookname: BibleSecondViewModel,
    private val homeViewmodelObj: homeViewmodel,
    private val themeColor: Color,
    private val isDark: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // Throws if index is outside items, so callers must keep it below items.size.
        val book = items[index]
        // Index 38 always shows, while index 39 and above show only when APPTYPE is 2; from here
        // on the name items means this Boolean, not the list.
        val items = utils.APPTYPE == 2 || index < 39
        if (items) {
            BookListCard(
                book,
                mainActivity,
                scope,
                pagerStateforlazycolumn,
                verModel,
                marker,
                backgroundColorObject,
                modeColor,
                bookfontsize,
                biLanBookname,
                homeViewmodelObj::ChapterCountPopupEvent,
                homeViewmodelObj.SetBackgroundColor(
                    book.book_num,
                    backgroundColorObject,
                    themeColor,
                    isDark.value
                ),
                isDark.value
            )
        }
    }
}
