/*
 * Loads the next page of up to ten popular verses after the current endIndex and appends it to the
 * shown list. It first marks pagination loading. It then resolves each entry's numbers into verse
 * text and a book name through the two view models and drops unresolved entries. Finally it emits
 * the merged list on the main dispatcher.
 */
package com.velrovan.rebbible.view.Popularverse

import android.text.TextUtils

import androidx.compose.runtime.State

import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.verse_viewModel

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun loadNextVerses(
    verseList: MutableStateFlow<verseListState>,
    verselistDelegate: State<verseListState>,
    verseVm: verse_viewModel,
    bookNameVm: BibleViewModel
) {
    verseList.emit(
        verselistDelegate.value.copy(
            loading = LoadingState.PAGINATIONLOAD
        )
    )

    // Start where the previous page stopped; this must not exceed the response size or subList
    // throws.
    val startIndex = verselistDelegate.value.endIndex
    // E.g. endIndex 20 with 25 entries gives 20..25, so the last page holds 5.
    val endIndex = min(
        startIndex + 10,
        popularverseresponse!!.data.size
    )

    val nonEmptyVerseList = popularverseresponse!!.data.subList(startIndex, endIndex).map {
        val book = it.book_number
        val chapter = it.chapter_number
        val verse = it.verse_number
        val image = it.verse_image
        // Any missing or non-numeric number yields a placeholder instead of an Int parse failure.
        if (book == null || book.isEmpty() || !TextUtils.isDigitsOnly(book) ||
            chapter == null || chapter.isEmpty() || !TextUtils.isDigitsOnly(chapter) ||
            verse == null || verse.isEmpty() || !TextUtils.isDigitsOnly(verse)
        ) versedetail("", "", 0, 0, 0, "")
        else {
            val text = verseVm.getverse(book.toInt(), chapter.toInt(), verse.toInt())
            val bookname = bookNameVm.getBookname(book.toInt())
            if (text == null || text.isEmpty() || bookname == "" || bookname == null) versedetail("", "", 0, 0, 0, "")
            else versedetail(
                verse = text,
                chapter = bookname,
                book = book.toInt(),
                chapter_number = chapter.toInt(),
                verse_number = verse.toInt(),
                verse_image = image
            )
        }
    }

    val list = nonEmptyVerseList.filter {
        it.verse.length > 0
    }

    // Appending to the existing data keeps earlier pages; distinct drops entries equal to one
    // already present.
    val compainedData = verselistDelegate.value.data + list
    val distinctList = compainedData.distinct()

    withContext(Dispatchers.Main) {
        emitPaginatedVerses(verseList = verseList, compainedData = distinctList, endIndex = endIndex)
    }
}
