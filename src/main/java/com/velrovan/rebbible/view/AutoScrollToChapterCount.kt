/*
 * Stops auto-scroll first, then asks the scroll callback to move the chapter-count list to the
 * given row, with negative values clamped to 0.
 */
package com.velrovan.rebbible.view

import com.velrovan.rebbible.view.home.OnScrollEvent
import com.velrovan.rebbible.view.home.autoScrollController
import kotlinx.coroutines.CoroutineScope
import kotlin.math.max

private suspend fun autoScrollToChapterCount(
    scope: CoroutineScope,
    onClickScroll: suspend (coroutineScope: CoroutineScope, event: OnScrollEvent, row: Int?) -> Unit,
    scrollValue: Int
) {
    autoScrollController = autoScrollController.copy(isScrolling = false)
    onClickScroll(scope, OnScrollEvent.ChapterCount, max(scrollValue, 0))
}
