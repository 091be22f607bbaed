/*
 * Room access to copyverse, one highlight colour per book, chapter and verse. Reads return
 * LiveData that re-emits when the table changes; writes are plain calls.
 */
package com.velrovan.rebbible.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.velrovan.rebbible.Entity.roomEntity.copyverse_entity

@Dao
interface copyverse_dao {
    @Query("select * from copyverse where booknum = :booknum and chapternum = :chapternum order by versenum asc")
    fun getcopychapterverse(booknum:Int, chapternum:Int): LiveData<List<copyverse_entity>>

    @Query("select * from copyverse")
    fun getAlldata(): LiveData<List<copyverse_entity>>

    /**
     * Returns one row per distinct highlight value; the query does not fix which row SQLite keeps
     * for each colour.
     */
    @Query("select * from copyverse group by highlight")
    fun gethighlighter(): LiveData<List<copyverse_entity>>

    @Insert
    fun insertdata(copyverseEntity: copyverse_entity)

    /**
     * Overwrites the highlight of the matching verse; a verse with no row is left unchanged.
     */
    @Query("update copyverse set highlight = :newcolor where booknum = :booknum and chapternum = :chapternum and versenum = :versenum")
    fun changecolor(newcolor: String,booknum:Int,chapternum:Int,versenum:Int)

    @Query("select highlight from copyverse where booknum = :booknum and chapternum = :chapternum and versenum = :versenum")
    fun checkcolor(booknum:Int,chapternum:Int,versenum:Int):String
}
