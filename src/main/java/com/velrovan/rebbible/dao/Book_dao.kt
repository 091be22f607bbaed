/*
 * Reads book titles, book numbers and chapter counts from eng_bible. Books are written with
 * REPLACE, so a book whose key already exists overwrites the stored row.
 */
package com.velrovan.rebbible.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrovan.rebbible.Entity.roomEntity.Book

/** The book list (eng_bible) by book number and title. */
@Dao
interface Book_dao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBook(book: Book)

    @Query("select title from eng_bible where booknumber = :booknum")
    fun getBookTitle(booknum: Int): String?

    @Query("select booknumber from eng_bible where title = :title")
    fun getBookNumber(title: String): Int

    /**
     * Null when no row has that book number.
     */
    @Query("select chapter_count from eng_bible where booknumber = :booknum")
    fun getChapterCount(booknum: Int): Int?
}
