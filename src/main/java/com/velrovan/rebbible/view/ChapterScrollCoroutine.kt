/*
 * Runs the chapter-list scroll by passing its scope and a ChapterCount event to onClickScroll.
 */
package com.velrovan.rebbible.view

import com.velrovan.rebbible.view.home.OnScrollEvent
import kotlinx.coroutines.CoroutineScope

class ChapterScrollCoroutine(
    private val onClickScroll: suspend (CoroutineScope, OnScrollEvent, Int) -> Unit,
    private val scrollvalue: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * A negative scroll value such as -1 is sent as 0. Other values pass through unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        onClickScroll(
            scope,
            OnScrollEvent.ChapterCount,
            if(scrollvalue < 0) 0 else scrollvalue
        )
    }
}
