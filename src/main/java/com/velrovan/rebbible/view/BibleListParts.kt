package com.velrovan.rebbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.Entity.ApiEntity.dailyver_verse_by_year.Data
import com.velrovan.rebbible.Entity.roomEntity.Book
import com.velrovan.rebbible.Entity.roomEntity.dailyverseEntity
import com.velrovan.rebbible.Entity.roomEntity.verse
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.viewModel.BibleViewModel

// The names the Bible list files use beside their screen: the language groups of GroupedList, the
// in-memory daily verses that a Bible change rebuilds, and the book list it clears.

/** A language of the Bible list and how many Bibles it has. */
data class compain(val name: String, val count: Int)

/** The "All languages" row at the top of the language list; it clears the language filter ("-"). */
@Composable
fun GroupedListTitle(selectedLanuage: MutableState<String>, theme: Color) {
    Text(
        text = "All languages",
        color = if (selectedLanuage.value == "-") theme else Color.Gray,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.fillMaxWidth().padding(10.dp).clickable { selectedLanuage.value = "-" }
    )
}

/** The letter heading of a section (the first letter of [section]). */
@Composable
fun GroupedListSectionHeader(isDark: Boolean, section: String) {
    Text(
        text = section.first().uppercase(),
        color = if (isDark) Color.White else Color.Black,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.fillMaxWidth().background(if (isDark) Color(0xFF262626) else Color(0xFFEEEEEE)).padding(6.dp)
    )
}

/** A language row found by the search; a tap makes it the language filter. */
@Composable
fun GroupedListSearchItem(language: compain, selectedLanuage: MutableState<String>, isDark: Boolean) {
    Row(Modifier.fillMaxWidth().padding(10.dp).clickable { selectedLanuage.value = language.name }) {
        Text(
            text = "${language.name} (${language.count})",
            color = if (selectedLanuage.value == language.name) Color(0xFF18A558) else if (isDark) Color.White else Color.Black
        )
    }
}

/** A language row of a section, with a divider under it unless it ends the section. */
@Composable
fun GroupedListSectionItem(language: compain, selectedLanuage: MutableState<String>, lastData: compain, isDark: Boolean) {
    GroupedListSearchItem(language, selectedLanuage, isDark)
    if (language != lastData) Divider(color = if (isDark) Color.DarkGray else Color(0xFFCCCCCC))
}

/** What the daily-verse loader is doing. */
enum class DailyverseState { ADD_LOCALLIST }

/** The daily-verse loader: its state and whether it shows. */
var loaderContent: Pair<DailyverseState, Boolean> = Pair(DailyverseState.ADD_LOCALLIST, false)

/** The daily verses held in memory; a Bible change empties them. */
val dailyversedatas = ArrayList<dailyverseEntity>()

/** The books of the current Bible held in memory; a Bible change empties them. */
val allBooksContent = ArrayList<Book>()

/**
 * The daily verses of [apilist] as Room rows, each with the text of its morning, afternoon and
 * evening verses taken from [verses] (book, chapter and verse numbers as the list gives them).
 */
@Suppress("UNUSED_PARAMETER")
fun ConvertToRoomList(apilist: ArrayList<Data>, bibleViewModel: BibleViewModel, verses: ArrayList<verse>): List<dailyverseEntity>? {
    // The Bible-change callers hand an empty list: the texts then come from the verse table.
    val table = com.velrovan.rebbible.dao.BibleDatabase.getDatabase(bibleViewModel.getApplication<android.app.Application>()).verse_dao()
    fun text(book: String, chapter: String, start: String, end: String) = if (verses.isEmpty())
        ((start.toIntOrNull() ?: 0)..(end.toIntOrNull() ?: -1)).mapNotNull { table.getverse(book.toIntOrNull() ?: -1, chapter.toIntOrNull() ?: -1, it) }.joinToString(" ")
    else verses.filter {
        it.book_num.toString() == book && it.chapter_num.toString() == chapter &&
            it.verse_num >= (start.toIntOrNull() ?: 0) && it.verse_num <= (end.toIntOrNull() ?: -1)
    }.joinToString(" ") { it.content }
    return apilist.map {
        dailyverseEntity(
            it.aft_verse_enable, it.book_number_aft, it.book_number_eve, it.book_number_mrg,
            it.chapter_number_aft, it.chapter_number_eve, it.chapter_number_mrg, it.created_at, it.date_at,
            it.end_verse_number_aft, it.end_verse_number_eve, it.end_verse_number_mrg, it.eve_verse_enable,
            it.s_id, it.mrg_verse_enable, it.start_verse_number_aft, it.start_verse_number_eve,
            it.start_verse_number_mrg, it.update_version,
            mrg_verse = text(it.book_number_mrg, it.chapter_number_mrg, it.start_verse_number_mrg, it.end_verse_number_mrg),
            aft_verse = text(it.book_number_aft, it.chapter_number_aft, it.start_verse_number_aft, it.end_verse_number_aft),
            eve_verse = text(it.book_number_eve, it.chapter_number_eve, it.start_verse_number_eve, it.end_verse_number_eve),
            displaydate = dayMillis(it.date_at)
        )
    }
}

/** The daily verses of the server (none offline); called off the main thread. */
fun fetchDailyVerses(mainActivity: MainActivity): List<Data> =
    runCatching { com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.ApiClient.app.dailyverse(mainActivity.packageName).execute().body()?.data }.getOrNull().orEmpty()

/**
 * After each app-info answer the app would register this device for the server's push messages;
 * there is no push service here, so nothing is sent.
 */
@Suppress("UNUSED_PARAMETER")
fun updateDevice(mainActivity: MainActivity) {}
