/*
 * Holds the import and export steps of the backup popup and its body. Import builds an
 * ImportValidator from the view models and callbacks, then hands the CSV text to processCsvData
 * along with an ImportErrorAction. Export runs a BackupWriter on the IO dispatcher. Two factories
 * wrap the permission launchers in PermissionState objects, one for import and one for export.
 * ImportExportContent shows either the Import and Export choice or, once ImportClicked is true, an
 * OK and Cancel confirmation.
 */
package com.velrovan.rebbible.view

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.commonUI.PermissionState
import com.velrovan.rebbible.view.home.PopUpOpenCloseEvent
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The pieces of the backup and restore popup (BackupAndRestore) that its file calls but does not hold.

/** One verse's row of a backup file: its bookmark flag, highlight colour, note and their times. */
data class BackUpData(
    val booknum: Int, val chapternum: Int, val versenum: Int, val isBookMark: Int, val isHighLight: String,
    val note: String, val bookMark_TimeStamp: String, val highLight_TimeStamp: String, val note_TimeStamp: String
)

/** A verse's place. */
data class Commondata(val booknum: Int, val chapternum: Int, val versenum: Int)

/** Reads a chosen backup file: imports it, asks first when there is data to replace, or reports errorM. */
suspend fun ImportLauncherCoroutine(
    csvData: String, headerString: String, notes: Note_viewModel, bookmarks: Bookmark_viewModel,
    colors: verseColorSaver_viewModel, importDataProcess: (List<BackUpData>) -> Unit, onClosePopup: () -> Unit,
    importExportStatusChange: (Boolean, String) -> Unit, userConfirmation: MutableState<Pair<List<BackUpData>, Boolean>>
) {
    /**
     * The validator keeps every callback and the userConfirmation state, so the parse step only
     * needs to pass it the data it reads.
     */
    val validator = ImportValidator(headerString, notes, bookmarks, colors, importDataProcess, onClosePopup, importExportStatusChange, userConfirmation)
    /**
     * The lambda only forwards the first line and the remaining rows to the validator. Errors go
     * to a separate action that holds the close and status callbacks.
     */
    processCsvData(csvData, { firstLine, rows -> validator(firstLine, rows) }, ImportErrorAction(onClosePopup, importExportStatusChange))
}

/** Writes the backup file to the chosen place. */
suspend fun ExportDataCoroutine(
    colors: verseColorSaver_viewModel, bookmarks: Bookmark_viewModel, notes: Note_viewModel, headerString: String,
    mainActivity: MainActivity, uri: Uri, onClosePopup: () -> Unit, importExportStatusChange: (Boolean, String) -> Unit,
    formatCalculation: (Long) -> Int
) = withContext(Dispatchers.IO) {
    // withContext(Dispatchers.IO) moves the file write off the calling thread. The function
    // returns whatever write() returns.
    BackupWriter(colors, bookmarks, notes, headerString, mainActivity, uri, onClosePopup, importExportStatusChange, formatCalculation).write()
}

/**
 * The parameter named ImportPermissionState hides the class of the same name inside this function.
 * The class therefore has to be reached through its full package path.
 */
fun PermissionStateCallback(
    ImportPermissionState: () -> Unit, customPermissionStateHandle: (PopUpOpenCloseEvent) -> Unit, onClosePopup: () -> Unit,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>
): PermissionState = com.velrovan.rebbible.view.ImportPermissionState(ImportPermissionState, customPermissionStateHandle, onClosePopup, permissionLauncher)

/**
 * No parameter here shadows ExportPermissionState, so the short name resolves to the class.
 */
fun BackupPermissionStateCallback(
    mainActivity: MainActivity, backupLauncher: ManagedActivityResultLauncher<String, Uri?>,
    customPermissionStateHandle: (PopUpOpenCloseEvent) -> Unit, onClosePopup: () -> Unit,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>
): PermissionState = ExportPermissionState(mainActivity, backupLauncher, customPermissionStateHandle, onClosePopup, permissionLauncher)

/** The popup's body: Import and Export, or, after a file is read over existing data, OK and Cancel. */
@Composable
fun ImportExportContent(
    ImportClicked: Boolean, onClickImport: () -> Unit, onClickExport: () -> Unit, cameraFrameColor: Color,
    ImportExportDismiss: () -> Unit, onClickOK: () -> Unit
) {
    Column(Modifier.padding(20.dp), Arrangement.spacedBy(12.dp), Alignment.CenterHorizontally) {
        Text("Backup & Restore", fontWeight = FontWeight.Bold, fontSize = 20.sp)
        // This flag switches the whole body between the two layouts. The Close button is part of
        // only the first layout.
        if (ImportClicked) {
            Text("The file replaces your bookmarks, notes and highlights. Go on?")
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Cancel calls the same ImportExportDismiss as the Close button, so backing out of
                // the confirmation ends the popup rather than returning to the Import and Export
                // choice.
                ImportExportButton("Cancel", ImportExportDismiss, Color.Gray)
                // Only OK takes the caller's cameraFrameColor. Cancel is always gray.
                ImportExportButton("OK", onClickOK, cameraFrameColor)
            }
        } else {
            Text("Save your bookmarks, notes and highlights in a CSV file, or bring them back from one.")
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                ImportExportButton("Import", onClickImport, cameraFrameColor)
                ImportExportButton("Export", onClickExport, cameraFrameColor)
            }
            // Close calls the same dismiss callback as Cancel in the confirmation layout.
            TextButton(onClick = ImportExportDismiss) { Text("Close") }
        }
    }
}
