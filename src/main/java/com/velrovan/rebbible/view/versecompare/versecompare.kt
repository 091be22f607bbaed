/*
 * Shows one verse, picked elsewhere in the reader, in every Bible version of the stored list. For
 * each version, compareZipName gives the file name. If that zip is present and valid, compareVerse
 * reads the verse from the version's SQLCipher database. Otherwise a Download button is shown.
 * downloading, downloadingName and progress are remembered states. The button records the
 * version's name and zeroes progress before passing downloading and progress to
 * downloadBibleListScreen. While downloading is true, every other button is disabled, so only one
 * version shows a percentage at a time.
 */
package com.velrovan.rebbible.view.versecompare

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.BibleApp_StoreData
import com.velrovan.rebbible.view.downloadBibleListScreen
import com.velrovan.rebbible.view.home.chapernum
import com.velrovan.rebbible.view.home.verseIndex
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.BibleViewModel
import java.io.File
import net.sqlcipher.database.SQLiteDatabase

/** The zip a Bible is downloaded as: its name without spaces, in lower case. */
fun compareZipName(bible: BibleApp_StoreData) = (bible.biblename.replace(" ", "") + ".zip").lowercase()

/** The verse (0-based numbers) in a downloaded Bible's own database, or null when it has none. */
fun compareVerse(mainActivity: MainActivity, bible: BibleApp_StoreData, book: Int, chapter: Int, verse: Int): String? = try {
    // The database sits beside the zip and shares its base name: "King James" becomes
    // bibleList/King James/kingjames.db. It is opened read-only with the version's Android
    // database password.
    val db = SQLiteDatabase.openDatabase(
        File(mainActivity.obbDir, "bibleList/" + bible.biblename + "/" + compareZipName(bible).removeSuffix(".zip") + ".db").absolutePath,
        bible.db_password_android, null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY, null
    )
    // Arguments are the 0-based numbers as text. The first row's content is returned, or null when
    // there is no row. use closes the cursor, then the database is closed.
    db.query("verse", arrayOf("content"), "book_num=? and chapter_num=? and verse_num=?", arrayOf("$book", "$chapter", "$verse"), null, null, null)
        .use { if (it.moveToFirst()) it.getString(0) else null }.also { db.close() }
} catch (e: Exception) {
    // Any failure gives null, for example a missing file, a wrong password or a missing table. The
    // screen shows null as "This verse is not in this version".
    null
}

/**
 * J5: the reader's chosen verse in every Bible version of the list: read from each downloaded one's
 * database, the others offered for download.
 */
@Composable
fun versecompare(mainActivity: MainActivity, navController: NavHostController) {
    // remember keeps the sorted list across recompositions, so the stored list is read once per
    // entry into the screen.
    val bibles = remember { utils.sharedHelper.getList_bibleAllList(mainActivity, "BIBLEALL_DBLIST_").sortedBy { it.biblename } }
    val downloading = remember { mutableStateOf(false) }
    val downloadingName = remember { mutableStateOf("") }
    val progress = remember { mutableStateOf(0) }
    // Read on every recomposition, so a change to the chosen verse redraws each version's text.
    val book = utils.booknum.value
    val chapter = chapernum.value
    val verse = verseIndex.value
    Column(Modifier.fillMaxSize().background(Color.White).padding(12.dp).verticalScroll(rememberScrollState())) {
        Text("Compare " + ViewModelProvider(mainActivity)[BibleViewModel::class.java].getBookname(book).orEmpty() + " ${chapter + 1}:${verse + 1}",
            fontSize = 18.sp, fontWeight = FontWeight.Bold)
        for (bible in bibles) {
            Text(bible.biblename, Modifier.padding(top = 12.dp), fontWeight = FontWeight.Bold)
            // True only for the version whose name was recorded when the download started.
            val thisDownloading = downloading.value && downloadingName.value == bible.biblename
            // The && stops before the file check while this version is downloading, so a partial
            // zip is never read.
            val downloaded = !thisDownloading && checkIfTheBibleDownload(mainActivity, bible.biblename, compareZipName(bible))
            // Opens and queries the version's database on each recomposition.
            if (downloaded) Text(compareVerse(mainActivity, bible, book, chapter, verse) ?: "This verse is not in this version")
            else if (thisDownloading) Text("Downloading ${progress.value}%")
            else Button(enabled = !downloading.value, onClick = {
                downloadingName.value = bible.biblename
                progress.value = 0
                downloadBibleListScreen(mainActivity, downloading, bible.bibleContentURL_android, bible.biblename, compareZipName(bible),
                    progress, bible.bibleCategoryId, 0, mutableStateOf(emptyList()), "")
            }) { Text("Download") }
        }
    }
}
