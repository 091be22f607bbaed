/*
 * Emits one LazyColumn slot per entry of readName, cast to a list of Book, and draws a
 * BookListCard only in slots from index 39 on, leaving earlier slots empty. The class serves as a
 * function over LazyListScope. Each card takes its background from
 * homeViewmodelObj.SetBackgroundColor and gets the view model's ChapterCountPopupEvent as its
 * popup handler. isDarkState.value is read inside each item, so changing it recomposes the cards.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.velrovan.rebbible.Entity.roomEntity.Book
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.viewModel.BibleSecondViewModel
import com.velrovan.rebbible.viewModel.mark_viewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Same list as HomeUiBookRows, but it draws cards only from index 39 on.
 */
private class HomeUiNewTestamentRows(
    private val mainActivity: MainActivity,
    private val scope: CoroutineScope,
    private val pagerStateforlazycolumn: LazyListState,
    private val verModel: verse_viewModel,
    private val marker: mark_viewModel,
    private val backgroundColorObject: String,
    private val modeColor: Color,
    private val bookfontsize: Long,
    private val biLanBookname: BibleSecondViewModel,
    private val homeViewmodelObj: homeViewmodel,
    private val themeColor: Color,
    private val isDarkState: MutableState<Boolean>
) : Function1<LazyListScope, Unit> {
    /**
     * The parameter named LazyColumn is the LazyListScope passed in, not the LazyColumn
     * composable.
     */
    override fun invoke(LazyColumn: LazyListScope) {
        // readName is read again on each invoke, so the slot count follows its size at that
        // moment.
        val bookList = readName as List<Book>
        // There is a slot for every book, and slots 0 to 38 emit nothing. For example, 66 books
        // give 66 slots, of which 27 show a card.
        LazyColumn.items(bookList.size, contentType = { null }) @Composable {

            // The book is read before the index check, so slots 0 to 38 still index into bookList.
            val bookitem = bookList[it]

            // Only books from index 39 on are listed here
            if (it >= 39) {
                // bookfontsize is narrowed from Long to Int before becoming sp, so 18 gives 18.sp.
                BookListCard(
                    item = bookitem,
                    mainActivity = mainActivity,
                    scope = scope,
                    pagerStateforlazycolumn = pagerStateforlazycolumn,
                    verModel = verModel,
                    marker = marker,
                    background_color_object = backgroundColorObject,
                    modeColor = modeColor,
                    bookfontsize = bookfontsize.toInt().sp,
                    bi_lan_second_bible = biLanBookname,
                    ChapterCountListPopupState = homeViewmodelObj::ChapterCountPopupEvent,
                    backgroundColor = homeViewmodelObj.SetBackgroundColor(
                        bookitem.book_num,
                        backgroundColorObject,
                        themeColor,
                        isDarkState.value
                    ),
                    darkmode = isDarkState.value
                )
            }

        }
    }
}
