/*
 * Room access to survey rows in startSurvay, keyed by Id. One survey can be saved, read or
 * updated, and every other survey can be given a completion value.
 */
package com.velrovan.rebbible.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velrovan.rebbible.Entity.roomEntity.survaytable

@Dao
interface SurvayDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSurvayData(survaytable: survaytable)

    @Query("select * from startSurvay where Id =:survayId ")
    fun getSurvayDetails(survayId: Long):survaytable?

    @Update
    fun updateSurvayData(survaytable: survaytable)

    @Query("Select * from startSurvay order by endDate DESC")
    fun getAllSurvayData():List<survaytable>

    /**
     * Sets isSurvayCompleted on every row except survayId; for example, (1, 7) marks all surveys
     * but Id 7.
     */
    @Query("update startSurvay set isSurvayCompleted =:submit where Id != :survayId")
    fun ChangeAllSurvayToCompleted(submit:Int,survayId: Long)

    @Query("select max(Id) from startSurvay")
    fun currentSurvayId(): Long
}
