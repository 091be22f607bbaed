/*
 * Exports bookmarks, notes and verse highlights to a CSV document and imports them back, replacing
 * what is stored. BackupAndRestore connects the system document pickers, permission handling and
 * three activity-scoped view models to ImportExport, the dialog UI. On import, the chosen file's
 * text goes to a coroutine. processCsvData turns CSV text into BackUpData rows, and
 * ImportDataProcess wipes the three stores and reinserts the deduplicated rows. generateCsvData
 * writes the matching text for export, and a remembered pair holds rows awaiting confirmation; its
 * flag drives the dialog until OK or Cancel clears it.
 */
package com.velrovan.rebbible.view

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.velrovan.rebbible.Entity.roomEntity.Bookmarks
import com.velrovan.rebbible.Entity.roomEntity.NoteEntity
import com.velrovan.rebbible.Entity.roomEntity.versecolorSaver
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.commonUI.CommonUIObjects
import com.velrovan.rebbible.commonUI.PermissionController
import com.velrovan.rebbible.view.home.PopUpOpenCloseEvent
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Status texts passed to ImportExportStatusChange: successM after ImportDataProcess finishes and
 * errorM when the picked file cannot be read.
 */
val exportM = "File Exported Successfully"
val successM = "File Uploaded Successfully"
val errorM = "Please Select Valid Files"

/**
 * Opens a chooser for openable CSV documents through the older startActivityForResult API with
 * request code 6, so any result arrives in MainActivity's onActivityResult rather than in the
 * Compose launchers below.
 */
private fun selectCSVFile(mainActivity: MainActivity) {
    val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        type = "text/csv"
    }
    mainActivity.startActivityForResult(Intent.createChooser(intent, "Open CSV"), 6)
}

/**
 * Must run in composition because remember and rememberLauncherForActivityResult register state
 * there; callers remove the dialog through onClosePopup and receive (true, message) pairs through
 * ImportExportStatusChange.
 */
@Composable
fun BackupAndRestore(
    mainActivity: MainActivity,
    coroutineScope: CoroutineScope,
    onClosePopup: () -> Unit,
    ImportExportStatusChange: (Boolean, String) -> Unit,
    CustomPermissionStatehandle: (PopUpOpenCloseEvent) -> Unit
) {
    // These formatters use the device's default locale and time zone; "hh" is the 12-hour field,
    // so the hour part ranges from 1 to 12.
    val dateFormat = SimpleDateFormat("dd")
    val yearFormat = SimpleDateFormat("yyyy")
    val monthFormat = SimpleDateFormat("MM")
    val hourFormat = SimpleDateFormat("hh")
    val minFormat = SimpleDateFormat("mm")
    val SecondFormat = SimpleDateFormat("ss")

    // Reduces a millisecond timestamp to the plain sum of its six calendar fields; for example,
    // day 9, month 7, a four-digit year Y, hour 11, minute 45 and second 30 give Y + 102, so
    // different moments can give the same sum.
    val formatCalculation: (Long) -> Int = { dateinMillis ->
        val date = dateFormat.format(dateinMillis).toInt()
        val month = monthFormat.format(dateinMillis).toInt()
        val year = yearFormat.format(dateinMillis).toInt()
        val hour = hourFormat.format(dateinMillis).toInt()
        val min = minFormat.format(dateinMillis).toInt()
        val second = SecondFormat.format(dateinMillis).toInt()
        (date + month + year + hour + min + second)
    }

    // Holds the rows waiting for the user's OK and a flag that ImportExport receives as
    // ImportClicked; the default of an empty list and false means nothing is pending.
    val userConfirmationState = remember {
        mutableStateOf<Pair<List<BackUpData>, Boolean>>(Pair(emptyList(), false))
    }
    fun readUserConfirmation(): Pair<List<BackUpData>, Boolean> = userConfirmationState.value
    fun writeUserConfirmation(pair: Pair<List<BackUpData>, Boolean>) {
        userConfirmationState.value = pair
    }

    // These come from the activity's ViewModelStore, so they are the instances other MainActivity
    // screens share, and they survive recomposition of this dialog.
    val Notes = ViewModelProvider(mainActivity).get(Note_viewModel::class.java)
    val BkNotes = ViewModelProvider(mainActivity).get(Bookmark_viewModel::class.java)
    val verseColorSaver = ViewModelProvider(mainActivity).get(verseColorSaver_viewModel::class.java)

    val headerString = HeaderList.BookNumber.name + "," +
            HeaderList.ChapterNumber.name + ", " +
            HeaderList.VerseNumber.name + "," +
            HeaderList.BookMark.name + "," +
            HeaderList.HighLightColor.name + "," +
            HeaderList.Notes.name + "," +
            HeaderList.BibleId.name + "," +
            HeaderList.BookMark_TimeStamp.name + "," +
            HeaderList.HighLight_TimeStamp.name + "," +
            HeaderList.Note_TimeStamp.name

    // First deletes all bookmarks, notes and highlights, then keeps the first row for each
    // book/chapter/verse key and gives each table only the rows that carry its kind of data. Rows
    // rejected by processCsvData (book, chapter and verse -1, bookmark 0, color #000000, empty
    // note) pass none of the filters, so they add nothing; the header line ends up as such a row.
    // Finishes by closing the popup and reporting successM.
    val ImportDataProcess: (List<BackUpData>) -> Unit = { listdata ->

        listdata.forEach { println("ImportDataProcess $it") }

        BkNotes.deleteAllBookmarkdatas()
        Notes.deleteAllNoteData()
        verseColorSaver.deleteAllHighLight()


        val distinctList =
            listdata.distinctBy { Commondata(it.booknum, it.chapternum, it.versenum) }

        val BkList = distinctList.filter { it.isBookMark == 1 }.map {
            // Each new bookmark gets id 0 and a true flag; processCsvData leaves timestamps as
            // digit strings or "0", so toLong succeeds unless the digits exceed the Long range.
            Bookmarks(
                0,
                it.booknum,
                it.chapternum,
                it.versenum,
                it.bookMark_TimeStamp.toLong(),
                true
            )
        }

        println("Date List --> BookMark List $BkList")

        val NoteList = distinctList.filter { !it.note.isNullOrEmpty() }.map {
            // A row yields a note only when its note text is non-empty; that text already has
            // hyphens turned into line breaks.
            NoteEntity(
                0,
                it.booknum,
                it.chapternum,
                it.versenum,
                it.note,
                it.note_TimeStamp.toLong(),
                true
            )
        }

        println("Date List --> NoteList List $NoteList")

        val highLightList = distinctList.filter {
            // #000000 is what processCsvData writes for an empty color cell and for rejected rows,
            // so any row with that color is skipped here whatever its origin.
            !it.isHighLight.isNullOrEmpty() && it.isHighLight != "#000000"
        }.map {
            versecolorSaver(
                0,
                it.booknum,
                it.chapternum,
                it.versenum,
                it.isHighLight,
                it.highLight_TimeStamp.toLong(),
                true
            )
        }

        println("Date List --> highLightList List $highLightList")


        BkNotes.insertBookListofData(BkList)
        Notes.insertNoteasList(NoteList)
        verseColorSaver.insertColorsListOfDatas(highLightList)

        onClosePopup()
        ImportExportStatusChange(true, successM)

    }

    // A null uri (the user backed out) or a null stream skips everything. The whole file is read
    // as text in this callback, and parsing then moves to a Default-dispatcher coroutine, so this
    // catch sees only failures while reading, not errors raised inside ImportLauncherCoroutine.
    val importLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri: Uri? ->
        uri?.let {
            mainActivity.applicationContext.contentResolver.openInputStream(it)?.use { inputStream ->
                try {
                    val csvData = inputStream.bufferedReader().use { it.readText() }
                    coroutineScope.launch(Dispatchers.Default) {
                        ImportLauncherCoroutine(
                            csvData,
                            headerString,
                            Notes,
                            BkNotes,
                            verseColorSaver,
                            ImportDataProcess,
                            onClosePopup,
                            ImportExportStatusChange,
                            userConfirmationState
                        )
                    }
                } catch (e: Exception) {
                    // Closes the popup before reporting errorM, so the status message appears
                    // without the dialog.
                    println("ImportDataProcess CateException " + e.message)
                    onClosePopup()
                    ImportExportStatusChange(true, errorM)
                }
            }
        }
    }

    // Export Launcher
    val backupLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument("text/csv")
    ) { uri ->
        uri?.let {
            // Runs ExportDataCoroutine on the caller's scope and dispatcher; a cancelled save
            // dialog yields a null uri and nothing is written.
            coroutineScope.launch {
                ExportDataCoroutine(
                    verseColorSaver,
                    BkNotes,
                    Notes,
                    headerString,
                    mainActivity,
                    it,
                    onClosePopup,
                    ImportExportStatusChange,
                    formatCalculation
                )
            }
        }
    }

    // Accepts files typed as either CSV MIME type.
    val ImportLauncherEvent: () -> Unit = {
        utils.setScreenBackCondition("SplashScreen")
        importLauncher.launch(arrayOf("text/csv", "text/comma-separated-values"))
    }

    val permissionStateController = PermissionController(
        CommonUIObjects.StoragePermission,
        mainActivity
    )
    // When the permission result comes back granted, the import picker opens at once; a denial
    // does nothing here.
    val permissionHandle = permissionStateController.rememberPermissionStateController {
        if (it) {
            ImportLauncherEvent()
        }
    }

    // The unnamed third argument is the pending-confirmation flag. OK imports the held rows and
    // then clears them, while Cancel clears them and closes without importing. Export is routed
    // through BackupPermissionStateCallback together with the backup launcher.
    ImportExport(
        onClosePopup, onClickImport = {
            permissionStateController.PermissionManagerClickEvent(
                PermissionStateCallback(
                    ImportPermissionState = ImportLauncherEvent,
                    CustomPermissionStatehandle,
                    onClosePopup,
                    permissionHandle
                )
            )
        },

        onClickExport = {
            permissionStateController.PermissionManagerClickEvent(
                BackupPermissionStateCallback(
                    mainActivity,
                    backupLauncher,
                    CustomPermissionStatehandle,
                    onClosePopup,
                    permissionHandle
                )
            )
        },
        readUserConfirmation().second,

        onClickCancel = {
            writeUserConfirmation(Pair(emptyList<BackUpData>(), false))
            onClosePopup()
        },
        onClickOK = {
            ImportDataProcess(readUserConfirmation().first)
            writeUserConfirmation(Pair(emptyList<BackUpData>(), false))
        }
    )
}

/**
 * A stateless shell that shows ImportExportContent in a rounded card and forwards every click,
 * with onClickCancel serving as the content's dismiss action; onDismissRequest is empty, so back
 * presses and outside taps leave the dialog open until the caller removes it.
 */
@Composable
fun ImportExport(
    closeButton: () -> Unit,
    onClickImport: () -> Unit,
    onClickExport: () -> Unit,
    ImportClicked: Boolean = false,
    onClickCancel: () -> Unit,
    onClickOK: () -> Unit
) {
    val cameraFrameColor = Color(0xFF3F52AE)
    val CircleShape_Cornet = RoundedCornerShape(10.dp)
    // The transparent dialog background lets the clipped card's 10 dp corners show instead of the
    // dialog's own surface.
    AlertDialog(
        onDismissRequest = { },
        buttons = {
            Box(
                modifier = Modifier.clip(CircleShape_Cornet),
                contentAlignment = Alignment.Center
            ) {
                Card(
                    modifier = Modifier.background(color = Color.Transparent),
                    shape = CircleShape_Cornet
                ) {
                    ImportExportContent(
                        ImportClicked = ImportClicked,
                        onClickImport = onClickImport,
                        onClickExport = onClickExport,
                        cameraFrameColor = cameraFrameColor,
                        ImportExportDismiss = onClickCancel,
                        onClickOK = onClickOK,
                    )
                }
            }
        },
        modifier = Modifier,
        shape = CircleShape_Cornet,
        backgroundColor = Color.Transparent,
    )
}

suspend fun processCsvData(
    csvData: String,
    onUpdateData: suspend (String, List<BackUpData>) -> Unit,
    onFailure: () -> Unit
) {
    try {

        // Blank lines, including the empty piece after a trailing newline, are dropped. The first
        // remaining line is passed on as the column names but is also parsed below, where its
        // non-numeric book cell makes it a rejected row. An empty file leaves nothing, so first()
        // throws and onFailure runs.
        val Datas = csvData.split("\n").filter { it.isNotBlank() }
        val ColumnName = Datas.first()
        val AllDatesField = mutableListOf<BackUpData>()

        for (i in Datas) {
            // A plain comma split; cells are read by index 0 to 8 in the order generateCsvData
            // writes them, so a line with fewer than nine cells throws and fails the whole import
            // through onFailure, not just that line.
            val subData = i.split(",")
            val booknum = subData[0].trim()
            var GetChaptNum = subData[1].trim()
            var GetverseNum = subData[2].trim()
            val getisBookMark = subData[3].trim()
            var getisHighLight = subData[4].trim()
            subData[6].trim()
            // Unlike the other cells, the note is not trimmed; its hyphens are read back as line
            // breaks.
            val getNote = subData[5].replace("-", "\n")
            var isValidColor = true
            val BookMark_TimeStamp = subData[6].trim()
            val getisHighLight_TimeStamp = subData[7].trim()
            // trim also strips the trailing carriage return left by CRLF line endings on this last
            // cell.
            val Note_TimeStamp = subData[8].trim()

            // parseColor throws IllegalArgumentException on text it cannot read, which marks the
            // row invalid; an empty color cell skips the check and stays valid.
            try {
                // Attempt to parse the color string
                if (getisHighLight.isNotEmpty()) Color(android.graphics.Color.parseColor(getisHighLight))
            } catch (e: IllegalArgumentException) {
                // If parsing fails, the color string is invalid
                isValidColor = false
            }


            // A row is kept only if its color is valid and the book, chapter, verse and bookmark
            // cells are all digits; for example, "1,2,3,1,#FF0000,hi,10,0,0" passes. isDigitsOnly
            // also accepts an empty cell, after which toInt throws and the whole file fails.
            var InsertDataValidation = if (isValidColor &&
                TextUtils.isDigitsOnly(booknum) &&
                TextUtils.isDigitsOnly(GetChaptNum) &&
                TextUtils.isDigitsOnly(GetverseNum) &&
                TextUtils.isDigitsOnly(getisBookMark)
            ) {
                println("ImportDataProcess IFF " + subData)
                if (getisHighLight.isNullOrEmpty())
                    getisHighLight = "#000000"
                // Timestamps that are empty or not all digits fall back to "0" instead of
                // rejecting the row.
                BackUpData(
                    booknum.toInt(), GetChaptNum.toInt(),
                    GetverseNum.toInt(),
                    getisBookMark.toInt(), getisHighLight,
                    getNote,
                    if (BookMark_TimeStamp.length > 0 && TextUtils.isDigitsOnly(
                            BookMark_TimeStamp
                        )
                    ) BookMark_TimeStamp else "0",
                    if (getisHighLight_TimeStamp.length > 0 && TextUtils.isDigitsOnly(
                            getisHighLight_TimeStamp
                        )
                    ) getisHighLight_TimeStamp else "0",
                    if (Note_TimeStamp.length > 0 &&
                        TextUtils.isDigitsOnly(Note_TimeStamp)
                    ) Note_TimeStamp else "0"
                )
            } else {
                println("ImportDataProcess ELSE " + subData + "  ")
                println(
                    "ImportDataProcess ELSE DATA -->  (0 -- $booknum) -- ${
                        TextUtils.isDigitsOnly(
                            booknum
                        )
                    } || (1 -- $GetChaptNum) -- ${
                        TextUtils.isDigitsOnly(
                            GetChaptNum
                        )
                    } || (2 -- $GetverseNum) -- versenum ->" +
                            " ${TextUtils.isDigitsOnly(GetverseNum)} isValidColor --> $isValidColor && " +
                            "booknum --> ${TextUtils.isDigitsOnly(booknum)} && " +
                            "chapternum --> ${TextUtils.isDigitsOnly(GetChaptNum)} && " +
                            "versenum --> ${TextUtils.isDigitsOnly(GetverseNum)} && " +
                            "isBookMark --> ${TextUtils.isDigitsOnly(getisBookMark)} && " +
                            "Note_TimeStamp --> ${Note_TimeStamp.length > 0} && " +
                            "BookMark_TimeStamp --> ${BookMark_TimeStamp.length > 0} && " +
                            "HighLight_TimeStamp --> ${getisHighLight_TimeStamp.length > 0}"
                )

                // Rejected lines are kept as a sentinel row rather than dropped, so the list holds
                // one entry per non-blank line.
                BackUpData(
                    -1,
                    -1,
                    -1,
                    0,
                    "#000000",
                    "",
                    "0", "0", "0"
                )
            }
            AllDatesField.add(InsertDataValidation)
        }
        // Called once, after every line has been parsed; an exception thrown by onUpdateData is
        // also caught below and ends in onFailure.
        onUpdateData(ColumnName, AllDatesField)
    } catch (e: Exception) {
        println("ImportDataProcess onFailure " + e.message)
        onFailure()
    }
}

/**
 * Each item becomes nine comma-joined cells, in the order processCsvData reads them, under
 * ColumnName as the first line; for example, book 1, chapter 2, verse 3, bookmark 1, #FF0000, note
 * hi and timestamps 10, 0, 0 give "1,2,3,1,#FF0000,hi,10,0,0". An empty list yields ColumnName
 * followed by a single newline.
 */
suspend fun generateCsvData(_data: List<BackUpData>, ColumnName: String): String {
    val csvData = withContext(Dispatchers.Default) {
        _data.map { item ->
            listOf(
                item.booknum.toString(),
                item.chapternum.toString(),
                item.versenum.toString(),
                item.isBookMark.toString(),
                item.isHighLight.toString(),
                item.note.toString(),
                item.bookMark_TimeStamp.toString(),
                item.highLight_TimeStamp.toString(),
                item.note_TimeStamp.toString()
            )
        }
    }
    // The joining runs after withContext returns, so it happens on the caller's dispatcher, not on
    // Default.
    val data = csvData.joinToString("\n") { it.joinToString(",") }
    return ColumnName + "\n" + data
}
