/*
 * Drives the Backup & Restore composable under Robolectric and checks both directions of the
 * transfer. An export writes bookmarks, notes and highlights to a content URI whose output stream
 * is captured in memory. An import reads those same bytes back through the same URI. For each
 * button press, pick() answers the picker the button started, and the test waits for the status
 * callback (the fourth argument) to report a message. The last test calls ImportLauncherCoroutine
 * and processCsvData directly to check header and row checks and the prompt before existing data
 * are replaced.
 */
package com.velrovan.rebbible.themes

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.velrovan.rebbible.Entity.roomEntity.Bookmarks
import com.velrovan.rebbible.Entity.roomEntity.NoteEntity
import com.velrovan.rebbible.Entity.roomEntity.versecolorSaver
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.commonUI.CommonUIObjects
import com.velrovan.rebbible.view.BackUpData
import com.velrovan.rebbible.view.BackupAndRestore
import com.velrovan.rebbible.view.ImportLauncherCoroutine
import com.velrovan.rebbible.view.errorM
import com.velrovan.rebbible.view.exportM
import com.velrovan.rebbible.view.processCsvData
import com.velrovan.rebbible.view.successM
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** J14 (Settings -> Backup & Restore): bookmarks, notes and highlights to a CSV file and back. */
@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {
    /**
     * The rule launches MainActivity. The view models below are all taken from this activity.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Reopens the process-wide database before each test, so each test sees only the rows it
     * inserts itself.
     */
    @Before
    fun reset() = resetDatabase()

    /**
     * These are getters rather than stored values. Each access asks the provider again, which
     * hands back the same view model for the same activity.
     */
    private val bookmarks get() = ViewModelProvider(rule.activity)[Bookmark_viewModel::class.java]
    private val notes get() = ViewModelProvider(rule.activity)[Note_viewModel::class.java]
    private val colors get() = ViewModelProvider(rule.activity)[verseColorSaver_viewModel::class.java]

    /**
     * Both export and import use this URI. The picker is answered with it, and the content
     * resolver shadow ties it to an in-memory stream.
     */
    private val backup = Uri.parse("content://documents/backup.csv")

    /** Answers the file picker the popup opened with the backup document. */
    private fun pick() {
        val shadow = shadowOf(rule.activity)
        // Takes the latest start-for-result the activity made, which is the picker the button
        // opened.
        val request = shadow.nextStartedActivityForResult
        // Delivers RESULT_OK with the backup URI as data, as if that document had been chosen.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(backup))
    }

    @Test
    fun exportedDataComeBackWithAnImport() {
        val a = rule.activity
        // Grants the storage permission held in CommonUIObjects before either button is pressed.
        shadowOf(a.application).grantPermissions(CommonUIObjects.StoragePermission)
        bookmarks.InsertBook(Bookmarks(0, 1, 2, 3, 1000L, true))
        // The note holds a comma and a newline. Export writes it as 'first line-second', and
        // import brings the newline back where the dash was.
        notes.InsertNote(NoteEntity(0, 1, 2, 4, "first, line\nsecond", 1000L, true))
        colors.insertColor(versecolorSaver(0, 1, 2, 3, "#fff59d", 1000L, true))
        val statuses = mutableListOf<String>()
        rule.runOnUiThread {
            // setContent must run on the UI thread. The fourth lambda appends every status
            // message, so the test can wait on how many have arrived.
            a.setContent { BackupAndRestore(a, rememberCoroutineScope(), {}, { _, message -> statuses += message }, {}) }
        }
        val written = ByteArrayOutputStream()
        // Export output goes into the written buffer instead of a file.
        shadowOf(a.applicationContext.contentResolver).registerOutputStream(backup, written)
        rule.onNodeWithText("Export").performClick()
        pick()
        // Polls for up to 10 seconds until the export has reported.
        rule.waitUntil(10_000) { statuses.isNotEmpty() }
        assertEquals(exportM, statuses.last())
        // This is the note's row: book 1, chapter 2, verse 4, bookmark 0, colour #000000, then the
        // flattened note and -1 in the next two columns. The bookmark and highlight sit on verse
        // 3, so they are in a row of their own.
        assertTrue(written.toString().contains("\n1,2,4,0,#000000,first line-second,-1,-1,"))

        // Empties all three tables, so only the import below can bring the rows back.
        bookmarks.deleteAllBookmarkdatas(); notes.deleteAllNoteData(); colors.deleteAllHighLight()
        // Serves the exported bytes as the content of the same URI.
        shadowOf(a.applicationContext.contentResolver).registerInputStream(backup, ByteArrayInputStream(written.toByteArray()))
        rule.onNodeWithText("Import").performClick()
        pick()
        // The first message was the export's, so the second one belongs to the import.
        rule.waitUntil(10_000) { statuses.size == 2 }
        assertEquals(successM, statuses.last())
        // Each kind of data is back on its own verse, and the note has its newline again.
        assertTrue(bookmarks.BookmarkChecker(1, 2, 3))
        assertEquals("first line\nsecond", notes.getNote(1, 2, 4))
        assertEquals("#fff59d", colors.getColor(1, 2, 3))
    }

    @Test
    fun anImportedRowWithoutAHighlightKeepsItsBookmarkAndNote() {
        val a = rule.activity
        shadowOf(a.application).grantPermissions(CommonUIObjects.StoragePermission)
        val statuses = mutableListOf<String>()
        rule.runOnUiThread {
            a.setContent { BackupAndRestore(a, rememberCoroutineScope(), {}, { _, message -> statuses += message }, {}) }
        }
        // This header differs in case and spacing from the one the export writes. The data row has
        // an empty colour field and only nine fields against ten header names.
        val csv = "BookNumber,ChapterNumber, VerseNumber,BookMark,HighLightColor,Notes,BibleId,BookMark_TimeStamp,HighLight_TimeStamp,Note_TimeStamp\n" +
            "1,2,3,1,,kept note,1000,0,1000\n"
        shadowOf(a.applicationContext.contentResolver).registerInputStream(backup, ByteArrayInputStream(csv.toByteArray()))
        rule.onNodeWithText("Import").performClick()
        pick()
        rule.waitUntil(10_000) { statuses.isNotEmpty() }
        // The empty colour does not stop the row's bookmark and note from being stored.
        assertEquals(successM, statuses.last())
        assertTrue(bookmarks.BookmarkChecker(1, 2, 3))
        assertEquals("kept note", notes.getNote(1, 2, 3))
    }

    @Test
    fun anImportRefusesAnotherFileAndAsksBeforeReplacingData() = runBlocking {
        // The same text is passed to ImportLauncherCoroutine as the expected header, so any file
        // whose first line differs from it is refused.
        val header = "Booknumber,Chapternumber,Versenumber,Bookmark,Color,Note,BibleId,T1,T2,T3"
        // Two data rows follow the header. The second starts with x, which is not a number.
        val rows = "$header\n5,6,7,1,#fff59d,,0,0,0\nx,6,7,1,#fff59d,,0,0,0\n"
        val imported = mutableListOf<List<BackUpData>>()
        val statuses = mutableListOf<String>()
        // The import sets this when data already exist: first holds the parsed rows waiting to be
        // applied, and second is true while the question is open.
        val asked = mutableStateOf(Pair(emptyList<BackUpData>(), false))
        // Runs the import without any UI. Accepted lists are appended to imported, and status
        // messages go to statuses.
        suspend fun import(csv: String) = ImportLauncherCoroutine(csv, header, notes, bookmarks, colors,
            { imported += it }, {}, { _, message -> statuses += message }, asked)

        import("Another,header,with,ten,fields,a,b,c,d,e\n5,6,7,1,#fff59d,,0,0,0")
        // A foreign header gives the error status and imports nothing.
        assertEquals(listOf(errorM), statuses)
        import("$header\n5,6")
        assertEquals(listOf(errorM, errorM), statuses)
        assertTrue(imported.isEmpty())

        import(rows)
        // A row that is not numbers is kept as an empty placeholder (-1), like the header line.
        assertEquals(listOf(-1, 5, -1), imported.single().map { it.booknum })

        // With a bookmark already stored, the same import is held back. imported still holds a
        // single list, while asked carries the parsed rows and a true flag, waiting for the user's
        // answer.
        bookmarks.InsertBook(Bookmarks(0, 1, 1, 1, 1000L, true))
        import(rows)
        assertEquals(1, imported.size)
        assertTrue(asked.value.second)
        assertFalse(asked.value.first.isEmpty())

        var failed = false
        // Empty CSV text goes to the failure callback.
        processCsvData("", { _, _ -> }, { failed = true })
        assertTrue(failed)
    }
}
