/*
 * Read-only Room queries over eng_bible and the per-book name and chapter-count table. readAll is
 * observable and the rest are one-shot.
 */
package com.velrovan.rebbible.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.velrovan.rebbible.Entity.roomEntity.eng_book

@Dao
interface  BiblesDao{
    /**
     * LiveData re-runs the query and emits again whenever eng_bible changes.
     */
    @Query("select * from eng_bible order by chapter ")
    fun readAll():LiveData<List<eng_book>>

    /**
     * Book numbers come back as strings, in ascending order and without duplicates.
     */
    @Query("select distinct (BookNumber) from eng_bible_book_no_and_chapter_count_of_each order by BookNumber asc")
    fun getbookdetails():List<String>

    @Query("select distinct (BookName) from eng_bible_book_no_and_chapter_count_of_each where BookNumber =:booknum")
    fun getBookName(booknum: Int): String

    @Query("select distinct (BookNumber) from eng_bible_book_no_and_chapter_count_of_each where BookName =:titles")
    fun getBookNum(titles: String): Int

    @Query("select distinct (ChapterCount) from eng_bible_book_no_and_chapter_count_of_each where BookNumber =:booknum")
    fun getCoun(booknum: Int): Int
}
