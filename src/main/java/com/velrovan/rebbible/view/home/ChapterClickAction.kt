package com.velrovan.rebbible.view.home

import androidx.compose.foundation.lazy.LazyListState

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.viewModel.mark_viewModel
import com.velrovan.rebbible.viewModel.verse_viewModel

import kotlinx.coroutines.CoroutineScope

/**
 * Per-chapter click handler. `onClickChapter(chapterNo, mainActivity, verModel, scope, pagerState, marker)`.
 * Captures every fixed dependency at build time and takes only the chapter number.
 */
@Suppress("FunctionName")
fun ChapterClickAction(
    homeViewmodel: homeViewmodel,
    mainActivity: MainActivity,
    verModel: verse_viewModel,
    scope: CoroutineScope,
    pagerState: LazyListState,
    marker: mark_viewModel?,
): (Int) -> Unit {
    return object : (Int) -> Unit {
        override fun invoke(chapterNo: Int) {
            // Only chapterNo varies per click. Every other argument, including a possibly null
            // marker, is the one captured when this handler was built.
            homeViewmodel.onClickChapter(chapterNo, mainActivity, verModel, scope, pagerState, marker!!)
        }
    }
}
