/*
 * Fills a LazyColumn with one row per Book. When invoked on a LazyListScope, it reads the book
 * list from readName and registers that many items. Each item is drawn by a single
 * HomeUiItemContent built from the same list plus the activity, coroutine scope, list scroll
 * state, view models, colors, font size and dark-mode state held in the fields.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.velrovan.rebbible.Entity.roomEntity.Book
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.viewModel.BibleSecondViewModel
import com.velrovan.rebbible.viewModel.mark_viewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope

private class HomeUiBookRows(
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
    override fun invoke(LazyColumn: LazyListScope) {
        // The cast runs on each invocation, so the row count follows whatever readName holds at
        // that moment.
        val bookList = readName as List<Book>
        LazyColumn.items(
            count = bookList.size,
            key = null,
            itemContent = HomeUiItemContent(
                bookList,
                mainActivity,
                scope,
                pagerStateforlazycolumn,
                verModel,
                marker,
                backgroundColorObject,
                modeColor,
                bookfontsize,
                biLanBookname,
                homeViewmodelObj,
                themeColor,
                isDarkState
            ),
            contentType = { null }
        )
    }
}
