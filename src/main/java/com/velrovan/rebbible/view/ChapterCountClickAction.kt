/*
 * Handles a tap on the chapter count, except on the reading-plan description screen. It records
 * the current book, opens the chapter popup, holds the ads timer and stores the chapter count and
 * title. It then scrolls the list to a row derived from the current chapter.
 */
package com.velrovan.rebbible.view

import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.navigation.timerViewModel
import com.velrovan.rebbible.view.home.OnScrollEvent
import com.velrovan.rebbible.view.home.PopUpOpenCloseEvent
import com.velrovan.rebbible.view.home.bookTitle
import com.velrovan.rebbible.view.home.chapernum
import com.velrovan.rebbible.view.home.chaptercount
import com.velrovan.rebbible.view.home.readName
import com.velrovan.rebbible.view.home.tempbooknumber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max

class ChapterCountClickAction(
    private val chapterCountListPopupState: (PopUpOpenCloseEvent) -> Unit,
    private val bookname: String?,
    private val coroutineScope: CoroutineScope,
    private val onClickScroll: suspend (
        coroutineScope: CoroutineScope,
        event: OnScrollEvent,
        row: Int
    ) -> Unit
) {
    operator fun invoke() {
        if (utils.readingplanScreenHandler != Screen.readingplansdesc.route) {
            tempbooknumber = utils.booknum.value
            chapterCountListPopupState(PopUpOpenCloseEvent.OPEN)

            timerViewModel?.holdAdsPopupisOpen()

            val bookNum = utils.booknum.value
            // Takes the first readName entry for the current book; with no match the chapter count
            // becomes 0.
            var chapCount = readName.firstOrNull { it.book_num == bookNum }
            var chcount = chapCount?.chapter_count ?: 0

            chaptercount = chcount
            //title
            bookTitle = bookname ?: ""

            // Example: a chapernum.value of 9 gives cal 2.0, whose text after the dot is 0, so
            // lastInt is -1 and inum is 1. A fractional cal such as 2.4 would give lastInt 1 and
            // inum 3.
            val cal: Float = ((chapernum.value + 1) / 5).toFloat()
            // Using extension function
            val last = cal.toString().substringAfter(".").toInt()
            var lastInt = 1
            if (last <= 0) {
                lastInt = -1
            }
            val inum = (abs(cal) + lastInt).toInt()
            coroutineScope.launch {
                onClickScroll(this, OnScrollEvent.ChapterCount, max(inum, 0))
            }
        }
    }
}
