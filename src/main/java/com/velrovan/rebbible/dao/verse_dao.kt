/*
 * Writes and reads the verse rows of both Bibles. Chapters come back in verse order, so the two
 * lists for one chapter can be paired by position.
 */
package com.velrovan.rebbible.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrovan.rebbible.Entity.roomEntity.eng_verse
import com.velrovan.rebbible.Entity.roomEntity.verse

/** The verse text of the current Bible (verse) and of the second Bible (eng_verse). */
@Dao
interface verse_dao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNewVersees(verses: List<verse>)

    /**
     * REPLACE in insertNewVersees only overwrites clashing keys, so rows of a previous Bible
     * outside the new set stay unless this runs first.
     */
    @Query("delete from verse")
    fun clearOldverse()

    @Query("select * from verse order by id")
    fun displayAllverseList(): List<verse>

    /** Null when the verse is not there. */
    @Query("select content from verse where book_num = :booknum and chapter_num = :chapternum and verse_num = :versenum")
    fun getverse(booknum: Int, chapternum: Int, versenum: Int): String?

    @Query("select * from verse where book_num = :booknum and chapter_num = :chapternum order by verse_num")
    fun getChapterVerses(booknum: Int, chapternum: Int): List<verse>

    /**
     * Same shape and order as getChapterVerses, but read from eng_verse.
     */
    @Query("select * from eng_verse where book_num = :booknum and chapter_num = :chapternum order by verse_num")
    fun getSecondChapterVerses(booknum: Int, chapternum: Int): List<eng_verse>
}
