/*
 * Room queries over the verse table eng_bible and the per-book table that records each book's name
 * and chapter count.
 */
package com.velrovan.rebbible.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.velrovan.rebbible.Entity.roomEntity.Book

@Dao
interface BibleDao {
    @Query("select * from eng_bible ORDER BY vers")
    fun readAllbylist(): List<Book>

    @Query("select * from eng_bible")
    fun readAllList():List<Int>

    /**
     * Counts distinct versnumber values within one book, so a verse number repeated across
     * chapters counts once.
     */
    @Query("select count (distinct (versnumber))  from eng_bible where booknumber =:booknum")
    fun getCoun(booknum: Int): Int

    @Insert
    fun InsertBookList(bookList: List<Book>)

    @Query("DELETE FROM eng_bible")
    fun clearOldBooks()

    /**
     * INSERT OR IGNORE skips a book whose row would break a key or unique constraint, so the
     * existing values are kept.
     */
    @Query("INSERT OR IGNORE INTO eng_bible_book_no_and_chapter_count_of_each (BookNo, BookName, ShortTitle, ChapterCount) VALUES (:booknum, :titles, :short_title, :chaptercount)")
    fun customInsert(booknum: Int,titles : String,short_title : Int,chaptercount : Int)

    /**
     * EXISTS yields 0 or 1, which Room reads as a Boolean.
     */
    @Query("select EXISTS (select * from eng_bible_book_no_and_chapter_count_of_each where BookNo =:booknum)")
    fun checkIfTheBookishere(booknum: Int)  : Boolean

    @Query("select distinct (BookName) from eng_bible_book_no_and_chapter_count_of_each where BookNo =:booknum")
    fun getBookName(booknum: Int): String

    @Query("select distinct (BookNumber) from eng_bible_book_no_and_chapter_count_of_each where BookName =:titles")
    fun getBookNum(titles: String): Int
}
