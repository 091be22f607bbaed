/*
 * Forwards a ChapterCount event to the callback with this scope, clamping negative values, so -3
 * is sent as 0 and 5 as 5.
 */
package com.velrovan.rebbible.view

import com.velrovan.rebbible.view.home.OnScrollEvent
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.scrollToChapterCount(
    onClickScroll: suspend (CoroutineScope, OnScrollEvent, Int) -> Unit,
    scrollValue: Int
) {
    val adjustedScrollValue = if (scrollValue < 0) 0 else scrollValue
    onClickScroll(this, OnScrollEvent.ChapterCount, adjustedScrollValue)
}
