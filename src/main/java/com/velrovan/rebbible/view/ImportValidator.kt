/*
 * Decides what happens to rows parsed from an import file. The first line must equal headerString
 * exactly; otherwise the popup closes and an error status is reported. With a valid header,
 * existing notes, bookmarks and highlights are checked in that order. The first non-empty list
 * stops the check and parks the rows in userConfirmation instead of importing them.
 */
package com.velrovan.rebbible.view

import androidx.compose.runtime.MutableState
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel

internal class ImportValidator(
    private val headerString: String,
    private val noteViewModel: Note_viewModel,
    private val bookmarkViewModel: Bookmark_viewModel,
    private val verseColorViewModel: verseColorSaver_viewModel,
    private val importDataProcess: (List<BackUpData>) -> Unit,
    private val onClosePopup: () -> Unit,
    private val importExportStatusChange: (Boolean, String) -> Unit,
    private val userConfirmation: MutableState<Pair<List<BackUpData>, Boolean>>,
) {
    // Imports directly only when no notes, bookmarks or highlights exist yet;
    // otherwise the user is asked to confirm first
    suspend operator fun invoke(firstLine: String?, dataList: List<BackUpData>) {
        // A null firstLine never equals headerString, so it takes the error branch.
        if (firstLine == headerString) {
            // Rows with -1 as book, chapter or verse are not counted as existing data.
            val noteFlowList = noteViewModel.allData.filter { item ->
                item.booknum != -1 && item.chapternum != -1 && item.versenum != -1
            }
            if (noteFlowList.isEmpty()) {
                val bookMarkList =
                    bookmarkViewModel.allBookList.filter {
                        it.booknum != -1 && it.chapternum != -1 && it.versenum != -1
                    }
                if (bookMarkList.isEmpty()) {
                    val highLightList =
                        verseColorViewModel.allHighterList.filter { item ->
                            item.booknum != -1 && item.chapternum != -1 && item.versenum != -1 && item.verseColor != "#000000"
                        }
                    if (highLightList.isEmpty()) {
                        importDataProcess(dataList)
                    } else {
                        // The rows are stored together with true; importDataProcess is not called
                        // on this path.
                        userConfirmation.value = Pair(dataList, true)
                    }
                } else {
                    userConfirmation.value = Pair(dataList, true)
                }
            } else {
                userConfirmation.value = Pair(dataList, true)
            }
        } else {
            onClosePopup()
            importExportStatusChange(true, errorM)
        }
    }
}
