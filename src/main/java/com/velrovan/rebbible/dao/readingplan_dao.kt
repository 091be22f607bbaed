/*
 * Backs the reading plans: categories, each plan's daily passages, the passages read, the started
 * or completed state of each plan, and a list of recent searches. A plan begins with startPlan,
 * gathers read rows through updateReadActivity and is closed by updatetoCompleteReading. To clear
 * the plans of one state, deleteReadActivities must run before deletePlans with the same flag. Its
 * subquery finds plan ids through readingplan_status, so once those rows are gone the read rows
 * stay behind.
 */
package com.velrovan.rebbible.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.planday_readstatus
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.readingBiblerecentlySearchEntity
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.readingbible_category
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.readingplan_status

/** The reading-plan tables. */
@Dao
interface readingplan_dao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCategories(categories: List<readingbible_category>)

    @Query("select * from readingbible_category")
    fun getCategories(): List<readingbible_category>

    @Insert
    fun insertplandayactivity(activities: List<planday_activity>)

    /**
     * Sorted by day and then by id, so the passages of a day keep their row order.
     */
    @Query("select * from planday_activity where planId = :planId order by day, id")
    fun getplandayactivity_details(planId: String): List<planday_activity>

    @Query("select * from planday_activity where planId = :planId and day = :day order by id")
    fun getParticularPlanactivityandParticularday(planId: String, day: Int): List<planday_activity>

    /** IGNORE keeps one row per passage read. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun updateReadActivity(read: planday_readstatus)

    @Query("select exists (select * from planday_readstatus where planId = :planId and day = :day and booknum = :booknum and chapternum = :chapternum and versenum = :versenum)")
    fun checkIftheVerseisRead(planId: String, day: Int, booknum: String, chapternum: String, versenum: String): Boolean

    @Query("select * from planday_readstatus where planId = :planId")
    fun getReadActivities(planId: String): List<planday_readstatus>

    /**
     * With REPLACE, starting a plan whose key already has a row deletes the old row and writes
     * this one, so all its fields are set anew.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun startPlan(plan: readingplan_status)

    /**
     * Room binds the Boolean as 1 or 0. The most recently started plan comes first.
     */
    @Query("select * from readingplan_status where isCompleted = :completed order by startTime desc")
    fun getPlans(completed: Boolean): List<readingplan_status>

    @Query("update readingplan_status set isCompleted = 1, completedTime = :timeInMillis where planId = :planId")
    fun updatetoCompleteReading(planId: String, timeInMillis: Long)

    /** The passages read in the plans that have that flag. */
    @Query("delete from planday_readstatus where planId in (select planId from readingplan_status where isCompleted = :completed)")
    fun deleteReadActivities(completed: Boolean)

    @Query("delete from readingplan_status where isCompleted = :completed")
    fun deletePlans(completed: Boolean)

    /**
     * With REPLACE, a search that clashes on its key replaces the old row. Given a newer
     * timestamp, it sorts first in getRecentSearches.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecentSearch(search: readingBiblerecentlySearchEntity)

    @Query("select * from readingBiblerecentlySearch order by timestamp desc")
    fun getRecentSearches(): List<readingBiblerecentlySearchEntity>

    @Query("delete from readingBiblerecentlySearch")
    fun deleteRecentSearches()
}
