/*
 * Room access to daily verses: rows are looked up by date string or timestamp, listed newest
 * displaydate first, bulk-inserted and cleared.
 */
package com.velrovan.rebbible.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.velrovan.rebbible.Entity.roomEntity.dailyverseEntity

@Dao
interface dailyverseEntity_dao {
    @Query("select * from dailyverse where date = :date")
    fun getTodayverse(date:String):dailyverseEntity

    @Query("DELETE FROM dailyverse")
    fun clearAll()

    @Query("select * from dailyverse where timestamp = :timeStamp order by displaydate desc")
    fun getParticuarTimeStamp(timeStamp: Long):dailyverseEntity

    @Query("select * from dailyverse order by displaydate desc")
    fun getDailyVerseList():List<dailyverseEntity>

    @Insert
    fun insertDailyverseData(data: List<dailyverseEntity>)

    /**
     * Both bounds are inclusive: start 100 and end 200 return rows with displaydate 100 through
     * 200, newest first.
     */
    @Query("select * from dailyverse where displaydate >= :startTimeStamp and displaydate <= :endTimeStamp order by displaydate desc")
    fun NotificationHistoryHandle(startTimeStamp:Long,endTimeStamp:Long):List<dailyverseEntity>


}
