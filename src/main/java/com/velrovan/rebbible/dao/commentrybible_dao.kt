/*
 * Room access to commentary rows per book, chapter and verse. A chapter can be read in verse order
 * or cleared, and single rows can be checked, inserted or updated.
 */
package com.velrovan.rebbible.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velrovan.rebbible.Entity.roomEntity.commentrybibleEntity

@Dao
interface commentrybible_dao {
    @Insert
    fun insertcommentrydatas(commentrybibleEntity: commentrybibleEntity)

    @Query("Select * from commenrybible where booknum == :booknum and chapternum == :chapternum order by versenum")
    fun getAllcommentryparticularchapter(booknum:Int,chapternum:Int):List<commentrybibleEntity>?

    @Query("Delete from commenrybible where booknum == :booknum and chapternum == :chapternum")
    fun clearAllComentryDatas(booknum: Int,chapternum: Int)

    /**
     * Lets a caller choose between insertcommentrydatas and updateAlreadyheredatas for one verse.
     */
    @Query("select exists (select * from commenrybible where booknum == :booknum and chapternum == :chapternum and versenum == :versenum )")
    fun checkisAlreadyhere(booknum: Int,chapternum: Int,versenum: Int):Boolean

    @Update
    fun updateAlreadyheredatas(commentrybibleEntity: commentrybibleEntity)

    /**
     * IGNORE skips rows whose key clashes and keeps the stored ones, so the rest of the list still
     * inserts.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun InsertListOfCommentrys(commentrybibleEntity: List<commentrybibleEntity>)

    @Query("select * from commenrybible order by id asc")
    fun getAllbookdetails():List<commentrybibleEntity>

}
