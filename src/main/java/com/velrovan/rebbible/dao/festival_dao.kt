package com.velrovan.rebbible.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrovan.rebbible.Entity.roomEntity.newFestivalStorageClass

/** The calendar's festivals kept from the server, by 1-based month and year (as text). */
@Dao
interface festival_dao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFestivals(festivals: List<newFestivalStorageClass>)

    @Query("select * from festival_storage where month = :month and year = :year order by cast(date as integer)")
    fun getFestivalsByMonth(month: String, year: String): List<newFestivalStorageClass>

    @Query("delete from festival_storage")
    fun deleteAllFestivals()
}
