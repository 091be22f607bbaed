package com.velrovan.rebbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.rebbible.Entity.roomEntity.Book
import com.velrovan.rebbible.dao.BibleDatabase

/** What BibleViewModel.BibleBookEvents is asked for. */
enum class BibleBookEvent { BookList, BookNameByBookNumber, GetChapterCountByBookNumber }

/** The answer to a BibleBookEvent; only the field of the asked event is set. */
data class BookListEventReturnType(
    val bookDetailList: List<Book>? = null,
    val bookName: String? = null,
    val chapterCount: Int? = null,
)

/** The books of the current Bible. */
class BibleViewModel(application: Application) : AndroidViewModel(application) {
    private val db = BibleDatabase.getDatabase(application)
    private val dao = db.BibleDao()
    private val books = db.Book_dao()

    fun readAllbylist(): List<Book> = dao.readAllbylist()

    fun clearOldBooks() = dao.clearOldBooks()

    /** Adds the book to the book list and, if new, to the book register. */
    fun customInsert(booknum: Int, titles: String, short_title: Int, chaptercount: Int) {
        dao.customInsert(booknum, titles, short_title, chaptercount)
        books.insertBook(Book(booknum, titles, short_title, chaptercount))
    }

    fun getBookname(booknum: Int): String? = books.getBookTitle(booknum)

    /** 0 when no book has this title. */
    fun getBookNum(title: String): Int = books.getBookNumber(title)

    fun BibleBookEvents(event: BibleBookEvent, bookNum: Int): BookListEventReturnType = when (event) {
        BibleBookEvent.BookList -> BookListEventReturnType(bookDetailList = readAllbylist())
        BibleBookEvent.BookNameByBookNumber -> BookListEventReturnType(bookName = getBookname(bookNum))
        BibleBookEvent.GetChapterCountByBookNumber -> BookListEventReturnType(chapterCount = books.getChapterCount(bookNum))
    }
}

/** The second Bible of theme 3 (its verses come through verses_viewModel). */
class BibleSecondViewModel(application: Application) : AndroidViewModel(application)
