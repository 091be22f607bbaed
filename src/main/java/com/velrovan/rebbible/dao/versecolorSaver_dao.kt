/*
 * Holds one highlight colour per verse by book, chapter and verse number. check, getColor,
 * getHighLighDetails and deleteColor all match that triple, while getAllColors and
 * deleteAllHighLight act on the whole table.
 */
package com.velrovan.rebbible.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.velrovan.rebbible.Entity.roomEntity.versecolorSaver

/** Verse highlight colours, one per verse. */
@Dao
interface versecolorSaver_dao {
    /**
     * Default ABORT strategy: there is no replace on a clash and no check for a colour already on
     * the verse. Changing a colour therefore means deleteColor and then an insert, or the verse
     * may hold two rows.
     */
    @Insert
    fun insertColor(color: versecolorSaver)

    @Insert
    fun insertColorsListOfDatas(colors: List<versecolorSaver>)

    @Query("select exists (select * from versecolorSaver where booknum = :booknum and chapternum = :chapternum and versenum = :versenum)")
    fun check(booknum: Int, chapternum: Int, versenum: Int): Boolean

    @Query("select verseColor from versecolorSaver where booknum = :booknum and chapternum = :chapternum and versenum = :versenum")
    fun getColor(booknum: Int, chapternum: Int, versenum: Int): String?

    @Query("select * from versecolorSaver where booknum = :booknum and chapternum = :chapternum and versenum = :versenum")
    fun getHighLighDetails(booknum: Int, chapternum: Int, versenum: Int): versecolorSaver?

    @Query("delete from versecolorSaver where booknum = :booknum and chapternum = :chapternum and versenum = :versenum")
    fun deleteColor(booknum: Int, chapternum: Int, versenum: Int)

    @Query("select * from versecolorSaver")
    fun getAllColors(): List<versecolorSaver>

    @Query("delete from versecolorSaver")
    fun deleteAllHighLight()
}
