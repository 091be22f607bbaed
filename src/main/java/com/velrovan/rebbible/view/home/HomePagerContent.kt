/*
 * Renders one page of the home screen's pager as a vertically scrolling list of Bible books on a
 * light gray background. The class is built once with shared screen state, view models and styling
 * values, then called like a function for each page. It picks the testament's list state and
 * content builder by page index and passes every other value through unchanged.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.accompanist.pager.PagerScope
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.viewModel.BibleSecondViewModel
import com.velrovan.rebbible.viewModel.mark_viewModel
import com.velrovan.rebbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Only the two testament list states are used here directly; the rest, including isDark as a live
 * MutableState holder, go to the content builders.
 */
internal class HomePagerContent(
    private val oldTestamentBookLazyColumn: LazyListState,
    private val mainActivity: MainActivity, private val scope: CoroutineScope,
    private val pagerStateForLazyColumn: LazyListState,
    private val verseViewModel: verse_viewModel,
    private val markViewModel: mark_viewModel,
    private val backgroundColorObject: String, private val modeColor: Long,
    private val bookFontSize: Long, private val biLanBookName: BibleSecondViewModel,
    private val homeViewModel: homeViewmodel,
    private val themeColor: Long, private val isDark: MutableState<Boolean>,
    private val newTestamentBookLazyColumn: LazyListState
) {


    // Page 0 lists the Old Testament books, any other page the New Testament books.
    @Composable
    operator fun invoke(it: PagerScope, page: Int) {
        // Any index other than 0 takes the else branch, so page 1, a negative index or page 5 all
        // show the New Testament.
        if (page == 0) {
            Column(modifier = Modifier.background(Color.LightGray)) {
                // This builder gets the same twelve arguments, in the same order, as the New
                // Testament one.
                LazyColumn(
                    state = oldTestamentBookLazyColumn, content = HomeOldTestamentLazyContent(
                        mainActivity, scope, pagerStateForLazyColumn, verseViewModel, markViewModel,
                        backgroundColorObject, modeColor, bookFontSize, biLanBookName, homeViewModel,
                        themeColor, isDark
                    )
                )
            }
        } else {
            Column(modifier = Modifier.background(Color.LightGray)) {
                // Only the list state and builder differ from the branch above, so argument
                // changes must be made in both branches.
                LazyColumn(
                    state = newTestamentBookLazyColumn, content = HomeNewTestamentLazyContent(
                        mainActivity, scope, pagerStateForLazyColumn, verseViewModel, markViewModel,
                        backgroundColorObject, modeColor, bookFontSize, biLanBookName, homeViewModel,
                        themeColor, isDark
                    )
                )
            }
        }

    }
}
