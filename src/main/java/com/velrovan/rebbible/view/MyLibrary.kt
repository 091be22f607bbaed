/*
 * Shows My Library as a top bar, a scrollable row of tabs and the selected tab's content. The tab
 * index comes from the route string and is kept in remembered state. Bookmarks, notes and
 * highlights are sorted newest first and become reference rows through verseRows. The media tabs
 * pass a non-empty list to their own screens. Events are split around the start of today. Churches
 * are plain rows whose tap stores the church id before navigating.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.rebbible.Entity.roomEntity.verse
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.dao.BibleDatabase
import com.velrovan.rebbible.view.image.Textquotes
import com.velrovan.rebbible.view.image.Video
import com.velrovan.rebbible.view.image.faviourteImageQuotes
import com.velrovan.rebbible.view.image.wallpaper
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Favouriteviewmodel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.calendar_note_viewModel
import com.velrovan.rebbible.viewModel.favourite_viewModel
import com.velrovan.rebbible.viewModel.textFavouriteviewmodel
import com.velrovan.rebbible.viewModel.videoViewModel
import java.text.SimpleDateFormat
import java.util.Calendar

/** My Library's tabs, in the order of the TabIndex its callers pass. */
val myLibraryTabs = listOf("Bookmarks", "Notes", "Highlights", "Images", "Text Quotes", "Wallpapers", "Videos", "Events", "Churches")

/** What the user kept, one tab each; a bookmark, note or highlight opens the reader at its verse. */
@Composable
fun myLibrary(mainActivity: MainActivity, navController: NavHostController, tabIndex: String) {
    // A non-numeric tabIndex gives 0, and out-of-range values are clamped, so "12" selects 8
    // (Churches) and "-3" selects 0. Because of remember, only the first composition reads
    // tabIndex.
    val tab = remember { mutableStateOf(tabIndex.toIntOrNull()?.coerceIn(myLibraryTabs.indices) ?: 0) }
    // The view models are scoped to the activity, so each tab gets the same instance that other
    // screens of this activity use.
    val vm = ViewModelProvider(mainActivity)
    val db = BibleDatabase.getDatabase(mainActivity)
    val bible = vm[BibleViewModel::class.java]
    // A verse row: "Genesis 1:2" (numbers are stored from 0) and an optional text; a tap opens it.
    val verseRows = { rows: List<Triple<Int, Int, Int>>, texts: List<String> ->
        rows.mapIndexed { i, (b, c, v) ->
            val name = bible.getBookname(b) ?: "${b + 1}"
            // A null book name falls back to the 1-based book number. When texts is shorter than
            // rows, the missing entries become "", which libraryList leaves without a second line.
            Triple("$name ${c + 1}:${v + 1}", texts.getOrElse(i) { "" }) { openSearchedVerse(mainActivity, navController, verse(0, b, c, v, ""), name) }
        }
    }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        TopAppBar(title = { Text(mainActivity.getString(R.string.mylibrary)) }, navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.Filled.ArrowBack, "Back") }
        })
        ScrollableTabRow(selectedTabIndex = tab.value) {
            myLibraryTabs.forEachIndexed { i, name -> Tab(tab.value == i, { tab.value = i }, text = { Text(name) }) }
        }
        // The clamp on tab leaves only 0 to 8, so else is always Churches. Each branch reads its
        // data again on every recomposition.
        when (tab.value) {
            // Bookmarks have no second line, so an empty text list is passed.
            0 -> vm[Bookmark_viewModel::class.java].allBookList.sortedByDescending { it.timestamp }
                .let { l -> libraryList(verseRows(l.map { Triple(it.booknum, it.chapternum, it.versenum) }, emptyList())) }
            // Notes show the note text under their reference.
            1 -> vm[Note_viewModel::class.java].allNotesData.sortedByDescending { it.timestamp }
                .let { l -> libraryList(verseRows(l.map { Triple(it.booknum, it.chapternum, it.versenum) }, l.map { it.note })) }
            // Highlights are read from the DAO directly, and the stored verseColor value is shown
            // as the second line.
            2 -> db.versecolorSaver_dao().getAllColors().sortedByDescending { it.timestamp }
                .let { l -> libraryList(verseRows(l.map { Triple(it.booknum, it.chapternum, it.versenum) }, l.map { it.verseColor })) }
            // An empty list shows the "No data found" list, and a non-empty list is handed to the
            // tab's own screen. The same pattern holds for the next three tabs.
            3 -> vm[favourite_viewModel::class.java].getallimages_List().let { if (it.isEmpty()) libraryList(emptyList()) else faviourteImageQuotes(navController, mainActivity, it) {} }
            // This remembered flag lives only inside this branch, so switching to another tab and
            // back starts it at false again.
            4 -> vm[textFavouriteviewmodel::class.java].let { f -> f.AlltextAfterDelete().let { if (it.isEmpty()) libraryList(emptyList()) else Textquotes(mainActivity, remember { mutableStateOf(false) }, f, it.toMutableList()) } }
            5 -> vm[Favouriteviewmodel::class.java].getAllwallpaper().let { if (it.isEmpty()) libraryList(emptyList()) else wallpaper(navController, mainActivity, it) }
            6 -> vm[videoViewModel::class.java].AllvideoAfterDelete().let { if (it.isEmpty()) libraryList(emptyList()) else Video(navController, mainActivity, it.toMutableList()) }
            // An event row shows its title, then the date formatted as day, short month name and
            // four-digit year, followed by two spaces and the note. Every row opens the calendar
            // screen rather than the single event.
            7 -> {
                // Coming events first (from the start of today), then the past ones.
                val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
                val notes = vm[calendar_note_viewModel::class.java]
                val day = SimpleDateFormat("d MMM yyyy")
                libraryList((notes.getlistby_month_year_for_library(today) + notes.getlistby_month_year_ex_for_library(today).reversed())
                    .map { Triple(it.title, day.format(it.timeInMillis) + "  " + it.note) { navController.navigate(com.velrovan.rebbible.navigation.Screen.CalendarScreen.route) } })
            }
            else -> libraryList((db.cityFav_dao().getAllChruchFav() ?: emptyList()).map { Triple(it.Title, "") { com.velrovan.rebbible.view.nearbychurch.favChurchId = it.id; navController.navigate("nearbychurchDescriptionFromMyLib") } })
        }
    }
}

/** Rows of a title and a line under it, each with its tap; "No data found" when there are none. */
@Composable
private fun libraryList(rows: List<Triple<String, String, () -> Unit>>) {
    // With no rows, the message is shown above an empty LazyColumn. The literal text is used when
    // no activity is available.
    if (rows.isEmpty()) Text(utils.activity?.getString(R.string.label_No_data_found) ?: "No data found", Modifier.padding(24.dp))
    LazyColumn(Modifier.fillMaxSize()) {
        // Each Triple unpacks into the title, the second line and the tap action. The whole padded
        // row is the tap target.
        items(rows) { (title, line, open) ->
            Column(Modifier.fillMaxWidth().clickable { open() }.padding(16.dp)) {
                Text(title)
                if (line.isNotEmpty()) Text(line, color = Color.Gray)
            }
            // A divider follows every row, the last one included.
            Divider()
        }
    }
}
