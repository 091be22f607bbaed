/*
 * Builds the page lambda that a pager from the accompanist pager library calls for each page
 * index. Both branches draw the same light gray, top-start column holding one lazy list. The
 * caller owns both LazyListState objects, so each testament keeps its own scroll position when the
 * user swipes away and back. The same readName list goes to both list builders. The Old Testament
 * builder gets most values wrapped in Ref holders, while the New Testament builder gets plain
 * values and fewer of them.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.accompanist.pager.PagerScope
import com.velrovan.rebbible.Entity.roomEntity.Book
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.mark_viewModel
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

// Pager page content: page 0 lists the Old Testament books, any other page the New Testament books.
internal fun menuScreenHomePagerContent(
    oldTestamentState: LazyListState,
    readName: List<Book>,
    viewModel: BibleViewModel,
    mainActivity: MainActivity,
    darkMode: MutableState<Boolean>,
    counter: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    menuscreenToHomeLoader: MutableState<Boolean>,
    navController: NavHostController,
    statusBarColor: Int,
    marker: mark_viewModel,
    newTestamentState: LazyListState
): @Composable PagerScope.(page: Int) -> Unit = { page ->
    if (page == 0) {
        Column(
            modifier = Modifier
                .background(Color.LightGray) ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The ref helper wraps each value in a fresh ObjectRef every time this lambda runs.
            // The builder therefore reads the value captured at that run.
            LazyColumn(state = oldTestamentState,
                content = OldTestamentListContent(
                    ref(readName),
                    viewModel,
                    mainActivity,
                    ref(darkMode),
                    ref(counter),
                    ref(coroutineScope),
                    ref(menuscreenToHomeLoader),
                    navController,
                    statusBarColor,
                    ref(marker)
                ))
        }
    } else {
        // The else branch covers every index that is not 0, so page 1 and page 5 both show the New
        // Testament list.
        Column(
            modifier = Modifier
                .background(Color.LightGray) ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This builder is not given coroutineScope, menuscreenToHomeLoader or navController.
            LazyColumn(state = newTestamentState,
                content = NewTestamentListContent(
                    readName,
                    viewModel,
                    mainActivity,
                    darkMode,
                    counter,
                    statusBarColor,
                    marker
                ))
        }
    }
}

/** The Old Testament list takes its values in Ref holders. */
private fun <T> ref(value: T) = Ref.ObjectRef<T>().apply { element = value }
