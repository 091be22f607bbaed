/*
 * Exports every highlighted, bookmarked and annotated verse to a CSV file at a URI the user
 * picked. write() first gathers verse coordinates from the three view models. It then looks each
 * verse up again in all three to build one BackUpData row with flags, note text and formatted
 * timestamps. Finally it turns the rows into CSV under headerString, writes them through the
 * content resolver and reports completion through the two callbacks.
 */
package com.velrovan.rebbible.view

import android.net.Uri
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel

internal class BackupWriter(
    private val verseColorViewModel: verseColorSaver_viewModel,
    private val bookmarkViewModel: Bookmark_viewModel,
    private val noteViewModel: Note_viewModel,
    private val headerString: String,
    private val mainActivity: MainActivity,
    private val uri: Uri,
    private val onClosePopup: () -> Unit,
    private val importExportStatusChange: (Boolean, String) -> Unit,
    private val formatCalculation: (Long) -> Int,
) {
    suspend fun write() {
        val higherCombine = ArrayList<Commondata>()
        val listHig = verseColorViewModel.allHighterList
        for (item in listHig) {
            higherCombine.add(
                Commondata(
                    item.booknum, item.chapternum, item.versenum
                )
            )
        }
        val bookMarkCombine = ArrayList<Commondata>()
        val listBook = bookmarkViewModel.allBookList
        for (item in listBook) {
            bookMarkCombine.add(
                Commondata(
                    item.booknum, item.chapternum, item.versenum
                )
            )
        }
        val noteCombine = ArrayList<Commondata>()
        val listNote = noteViewModel.allData
        for (item in listNote) {
            noteCombine.add(
                Commondata(
                    item.booknum, item.chapternum, item.versenum
                )
            )
        }
        // The lists are concatenated without removing duplicates, so a verse that is both
        // bookmarked and noted yields two identical rows.
        val combineData = higherCombine + bookMarkCombine + noteCombine
        println("CommongData HighLight $higherCombine")
        println("CommongData BookMark $bookMarkCombine")
        println("CommongData note $noteCombine")

        val mergeData = ArrayList<BackUpData>()
        for (item in combineData) {
            // A verse counts as bookmarked only when BookmarkChecker returns true and the stored
            // bookmark data is non-null.
            val bookMarkPair = bookmarkViewModel.BookmarkChecker(
                item.booknum, item.chapternum, item.versenum
            ).let { isFav ->
                val data = bookmarkViewModel.getDataBookMarkData(
                    item.booknum, item.chapternum, item.versenum
                )
                if (isFav && data != null) {
                    // For example, a bookmarked verse gives (1, formatted timestamp as text); any
                    // other case gives (0, "-1").
                    1 to formatCalculation(data.timestamp).toString()
                } else {
                    0 to "-1"
                }
            }
            // Line breaks and commas are stripped so the note fits in one CSV field
            val notePair = noteViewModel.getNoteDetails(
                item.booknum, item.chapternum, item.versenum
            )?.let {
                (if (it.note.isNotEmpty()) {
                    // For example, "a\nb,c" becomes "a-bc"; an empty note is exported as an empty
                    // string but still keeps its timestamp.
                    it.note.replace("\n", "-").replace(",", "")
                } else ""
                        ) to formatCalculation(it.timestamp).toString()
            } ?: ("" to -1 )

            // A stored highlight with a null colour is exported as "#000000", and a verse with no
            // highlight gets ("#000000", -1); ImportValidator ignores that colour when checking
            // for existing highlights.
            val highLightPair = verseColorViewModel.getHighLighDetails(
                item.booknum, item.chapternum, item.versenum
            )?.let {
                (it.verseColor ?: "#000000") to formatCalculation(it.timestamp).toString()
            } ?: ("#000000" to -1)


            mergeData.add(
                BackUpData(
                    booknum = item.booknum,
                    chapternum = item.chapternum,
                    versenum = item.versenum,
                    isBookMark = bookMarkPair.first,
                    isHighLight = highLightPair.first,
                    note = notePair.first,
                    bookMark_TimeStamp = bookMarkPair.second,
                    highLight_TimeStamp = highLightPair.second.toString(),
                    note_TimeStamp = notePair.second.toString(),
                )
            )
        }
        println("CommongData OverAll Data $mergeData")
        val csvData = generateCsvData(mergeData, headerString)
        // If the resolver returns no stream, the write is skipped; use closes the stream
        // afterwards, and the popup close and success report below run in either case.
        mainActivity.applicationContext.contentResolver.openOutputStream(uri)
            .use { outputStream ->
                outputStream?.write(csvData.toByteArray())
            }
        onClosePopup()
        importExportStatusChange(true, exportM)
    }
}
