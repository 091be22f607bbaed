/*
 * Records read chapters as rows keyed by book and chapter number. Because insertnewmark does not
 * block repeats, getCount counts distinct chapters and deleter removes every copy.
 */
package com.velrovan.rebbible.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.velrovan.rebbible.Entity.roomEntity.MarkAsReadEntity

/** Chapters marked as read. */
@Dao
interface mark_dao {
    @Insert
    fun insertnewmark(mark: MarkAsReadEntity)

    @Query("delete from markasread where booknum = :booknum and chapternum = :chapternum")
    fun deleter(booknum: Int, chapternum: Int)

    /**
     * True when at least one mark exists for the chapter.
     */
    @Query("select exists (select * from markasread where booknum = :booknum and chapternum = :chapternum)")
    fun finder(booknum: Int, chapternum: Int): Boolean

    /** How many chapters of the book are marked. */
    @Query("select count(distinct chapternum) from markasread where booknum = :booknum")
    fun getCount(booknum: Int): Int
}
