/*
 * Four view models each obtain one DAO from BibleDatabase when built and forward calls to it. They
 * add only a null default in getNote and a delete before insert in insertColor, so every query
 * runs on the calling thread. The bookmark, note and colour models share one shape: a per-verse
 * check, fetch and delete, plus a bulk insert and a delete-all.
 */
package com.velrovan.rebbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.rebbible.Entity.roomEntity.Bookmarks
import com.velrovan.rebbible.Entity.roomEntity.MarkAsReadEntity
import com.velrovan.rebbible.Entity.roomEntity.NoteEntity
import com.velrovan.rebbible.Entity.roomEntity.versecolorSaver
import com.velrovan.rebbible.dao.BibleDatabase

// The reader's marks on verses: bookmarks, notes, highlight colours, chapters read. A verse is
// addressed by book, chapter and verse number. The list properties read the table on each access.

class Bookmark_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).Bookmark_dao()

    val allBookList: List<Bookmarks> get() = dao.getAllBookList()

    fun InsertBook(bookmark: Bookmarks) = dao.insertBook(bookmark)

    /**
     * Lets a caller test a verse before calling getDataBookMarkData, whose result is null for an
     * unmarked verse.
     */
    fun BookmarkChecker(booknum: Int, chapternum: Int, versenum: Int): Boolean =
        dao.Bookmarkchecker(booknum, chapternum, versenum)

    fun getDataBookMarkData(booknum: Int, chapternum: Int, versenum: Int): Bookmarks? =
        dao.getDataBookMarkData(booknum, chapternum, versenum)

    fun deleteBookmark(booknum: Int, chapternum: Int, versenum: Int) =
        dao.deleteBookmark(booknum, chapternum, versenum)

    /**
     * Calling deleteAllBookmarkdatas first and then this replaces the whole bookmark table with
     * the given list.
     */
    fun insertBookListofData(bookmarks: List<Bookmarks>) = dao.insertBookListofData(bookmarks)

    fun deleteAllBookmarkdatas() = dao.deleteAllBookmarkdatas()
}

class Note_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).Note_dao()

    /**
     * Three names for one query; each access runs getAllNotes again, so reading two of them costs
     * two queries.
     */
    val allData: List<NoteEntity> get() = dao.getAllNotes()
    val allNotesData: List<NoteEntity> get() = dao.getAllNotes()
    val noteLiveData_list: List<NoteEntity> get() = dao.getAllNotes()

    fun InsertNote(note: NoteEntity) = dao.InsertNote(note)

    fun NoteChecker(booknum: Int, chapternum: Int, versenum: Int): Boolean =
        dao.NoteChecker(booknum, chapternum, versenum)

    /** The verse's note text, "" when it has none. */
    fun getNote(booknum: Int, chapternum: Int, versenum: Int): String =
        dao.getNoteDetails(booknum, chapternum, versenum)?.note ?: ""

    /**
     * This is the same lookup as getNote but returns the whole row, or null when the verse has
     * none.
     */
    fun getNoteDetails(booknum: Int, chapternum: Int, versenum: Int): NoteEntity? =
        dao.getNoteDetails(booknum, chapternum, versenum)

    /**
     * Keyed by verse like deleteNote; the caller supplies the new timestamp, since nothing here
     * sets it.
     */
    fun updateNote(booknum: Int, chapternum: Int, versenum: Int, note: String, timestamp: Long) =
        dao.updateNote(booknum, chapternum, versenum, note, timestamp)

    fun deleteNote(booknum: Int, chapternum: Int, versenum: Int) = dao.deleteNote(booknum, chapternum, versenum)

    fun insertNoteasList(notes: List<NoteEntity>) = dao.insertNoteasList(notes)

    fun deleteAllNoteData() = dao.deleteAllNoteData()
}

class verseColorSaver_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).versecolorSaver_dao()

    /**
     * Two names for one query, and each is re-run on every access.
     */
    val allHighterList: List<versecolorSaver> get() = dao.getAllColors()
    val allDatas: List<versecolorSaver> get() = dao.getAllColors()

    fun check(booknum: Int, chapternum: Int, versenum: Int): Boolean = dao.check(booknum, chapternum, versenum)

    /** The verse's colour, or null when it has none. */
    fun getColor(booknum: Int, chapternum: Int, versenum: Int): String? = dao.getColor(booknum, chapternum, versenum)

    fun getHighLighDetails(booknum: Int, chapternum: Int, versenum: Int): versecolorSaver? =
        dao.getHighLighDetails(booknum, chapternum, versenum)

    /** Gives the verse this colour, replacing any colour it had. */
    fun insertColor(color: versecolorSaver) {
        // Removing the verse's old colour first keeps the insert below from leaving a second
        // colour row beside it.
        dao.deleteColor(color.booknum, color.chapternum, color.versenum)
        dao.insertColor(color)
    }

    fun deleteColor(booknum: Int, chapternum: Int, versenum: Int) = dao.deleteColor(booknum, chapternum, versenum)

    /**
     * Inserts the list as given, without the per-verse delete that insertColor does.
     */
    fun insertColorsListOfDatas(colors: List<versecolorSaver>) = dao.insertColorsListOfDatas(colors)

    fun deleteAllHighLight() = dao.deleteAllHighLight()
}

/**
 * Tracks chapters marked as read, keyed by book and chapter only, with no verse number.
 */
class mark_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).mark_dao()

    fun insertnewmark(mark: MarkAsReadEntity) = dao.insertnewmark(mark)

    fun deleter(booknum: Int, chapternum: Int) = dao.deleter(booknum, chapternum)

    /**
     * True when the chapter has a mark; pair it with insertnewmark or deleter to toggle the mark.
     */
    fun finder(booknum: Int, chapternum: Int): Boolean = dao.finder(booknum, chapternum)

    /** How many chapters of the book are marked as read. */
    fun getCount(booknum: Int): Int = dao.getCount(booknum)
}
