/*
 * Handles a tap on the chapter count. Outside the reading-plan description route, it records the
 * current book, opens the chapter-count popup and sets the shared chaptercount and bookTitle. It
 * then launches a chapter-list scroll through ChapterScrollCoroutine.
 */
package com.velrovan.rebbible.view

import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.home.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

class ChapterCountClick(
    private val chapterCountListPopupState: (PopUpOpenCloseEvent) -> Unit,
    private val bookname: String?,
    private val coroutineScope: CoroutineScope,
    private val onClickScroll: suspend (CoroutineScope, OnScrollEvent, Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (utils.readingplanScreenHandler != Screen.readingplansdesc.route) {
            tempbooknumber = utils.booknum.value

            chapterCountListPopupState(PopUpOpenCloseEvent.OPEN)

            // The count falls back to 0 when readName has no entry for the current book.
            chaptercount = readName.find { it.book_num == utils.booknum.value }?.chapter_count ?: 0
            bookTitle = bookname ?: ""

            // Scroll position of the current chapter in the chapter list
            val scrollvalue = ((chapernum.value + 1) / 5).toFloat()
            // The integer division happens before toFloat, so scrollvalue is a whole number. For
            // chapter index 11: 12 / 5 = 2, giving "2.0"; the digits after the point are "0", so
            // the result is 2 - 1 = 1. For index 2 the result is 0 - 1 = -1, which is later sent
            // as 0.
            val scrollsvalue = (abs(scrollvalue) + if (scrollvalue.toString().substringAfter(".")
                    .toInt() > 0
            ) 1 else -1).toInt()

            coroutineScope.launch {
                ChapterScrollCoroutine(onClickScroll, scrollsvalue).invoke(this)
            }
        }
    }
}
