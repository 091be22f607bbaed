/*
 * Renders theme seven's reading screen. A header in the theme colour shows the book name and
 * chapter, and below it a lazily composed list shows every verse in versevalue.verseList. Tapping
 * the book or the chapter only calls the matching callback, and the caller decides what opens.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.home.VerseScreenUiUpdate

/**
 * Theme 7's home (in place of the reader's verse list): a header with the book (its tap opens the
 * book list) and the chapter (its tap opens the chapter popup), then the chapter's verses.
 */
@Composable
fun themeSevenHomeScreen(
    versevalue: VerseScreenUiUpdate, navController: NavHostController, isDark: Boolean, theme: String, mainActivity: MainActivity,
    booknum: Int, chapternum: Int, bookname: String, onOldTestmentBibleClick: () -> Unit, onBookChapterClick: () -> Unit,
    verseCountOnBook: String, fontFamily: FontFamily, onAboutClick: () -> Unit,
) {
    val textColor = if (isDark) Color.White else Color.Black
    // The 90dp top padding pushes the header down, and the background colour still fills that gap.
    Column(Modifier.fillMaxSize().background(if (isDark) Color.Black else Color.White).padding(top = 90.dp)) {
        // theme must be a string that android.graphics.Color.parseColor accepts, such as
        // "#RRGGBB", because parseColor throws IllegalArgumentException for anything else.
        Row(Modifier.fillMaxWidth().background(Color(android.graphics.Color.parseColor(theme))).padding(12.dp)) {
            Text(bookname, Modifier.weight(1f).clickable(onClick = onOldTestmentBibleClick), Color.White, 20.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily)
            // chapternum is zero-based, so 0 shows as "Chapter 1".
            Text("Chapter ${chapternum + 1}", Modifier.clickable(onClick = onBookChapterClick), Color.White, 18.sp, fontFamily = fontFamily)
        }
        LazyColumn(Modifier.fillMaxSize().padding(horizontal = 12.dp)) {
            // verse_num is zero-based as well, so verse 0 is shown as "1" followed by two spaces
            // and its content.
            items(versevalue.verseList) { v ->
                Text("${v.verse_num + 1}  ${v.content}", Modifier.padding(vertical = 6.dp), textColor, 17.sp, fontFamily = fontFamily)
            }
        }
    }
}
