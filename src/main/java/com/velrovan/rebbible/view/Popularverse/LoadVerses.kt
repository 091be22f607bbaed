/*
 * Loads the first page of up to ten popular verses, or clears the list when the result is not "1".
 * Each entry's book, chapter and verse strings are checked and resolved through the two view
 * models. Entries that fail become placeholders, which are then filtered out. Unlike the next-page
 * load, the emitted list replaces existing data rather than appending to it.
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

suspend fun loadVerses(
    result: String,
    verseList: MutableStateFlow<verseListState>,
    verselistDelegate: State<verseListState>,
    verseVm: verse_viewModel,
    bookNameVm: BibleViewModel
) {
    // Clears the list on the main dispatcher and skips all loading.
    if (result != "1") {
        withContext(Dispatchers.Main) {
            emitEmptyVerses(verseList)
        }
        return
    }

    // Marks the common loading state before the lookups run.
    verseList.emit(
        verselistDelegate.value.copy(
            loading = LoadingState.COMMONLOAD
        )
    )

    val startIndex = verselistDelegate.value.endIndex
    // The first page stops at the list size
    val endIndex = min(
        startIndex + 10,
        popularverseresponse!!.data.size
    )

    // Throws if popularverseresponse is null or startIndex exceeds its size.
    val nonEmptyVerseList = popularverseresponse!!.data.subList(startIndex, endIndex).map {
        val book = it.book_number
        val chapter = it.chapter_number
        val verse = it.verse_number
        val image = it.verse_image
        if (book == null || book.isEmpty() || !TextUtils.isDigitsOnly(book) ||
            chapter == null || chapter.isEmpty() || !TextUtils.isDigitsOnly(chapter) ||
            verse == null || verse.isEmpty() || !TextUtils.isDigitsOnly(verse)
        ) versedetail("", "", 0, 0, 0, "")
        else {
            val text = verseVm.getverse(
                book.toInt(),
                chapter.toInt(),
                verse.toInt()
            )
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

    // Only successful lookups have non-empty text, since empty text or an empty book name produces
    // the placeholder.
    val filtered =
        nonEmptyVerseList.filter { it.verse.length > 0 }
    val distinctList = filtered.distinct()

    withContext(Dispatchers.Main) {
        emitFoundVerses(nonEmptyVerseList = distinctList, startIndex, endIndex, verseList)
    }
}
