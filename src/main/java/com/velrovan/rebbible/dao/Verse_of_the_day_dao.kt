/*
 * Room access to VerseDisplay, a history of shown verses ordered by referByTimeInMillis. The
 * minimum and maximum timestamps locate the oldest and newest entries, which can be read column by
 * column or trimmed from either end.
 */
package com.velrovan.rebbible.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.velrovan.rebbible.Entity.roomEntity.VerseDisplay

@Dao
interface Verse_of_the_day_dao {
    @Insert
    fun insertData(verseDisplay: VerseDisplay)

    /**
     * versenum is matched as text. isNewtestament = 0 here and 1 in checkerfornewtestament split
     * the two testaments.
     */
    @Query("SELECT EXISTS(SELECT chapternum from VerseDisplay WHERE booknum = :booknum and chapternum = :chapternum and versenum =:versenum and isNewtestament = 0)")
    fun checker(booknum: Int, chapternum: Int, versenum: String): Boolean

    @Query("SELECT EXISTS(SELECT chapternum from VerseDisplay WHERE booknum = :booknum and chapternum = :chapternum and versenum =:versenum and isNewtestament = 1)")
    fun checkerfornewtestament(booknum: Int, chapternum: Int, versenum: String): Boolean

    @Query("select min(referByTimeInMillis) from VerseDisplay")
    fun displayMinTImeStam():Long

    @Query("select max(referByTimeInMillis) from VerseDisplay")
    fun displayMaxTImeStam():Long

    /**
     * Deletes every row that shares the smallest timestamp, so ties are removed together.
     */
    @Query("delete from VerseDisplay where referByTimeInMillis = (select min(referByTimeInMillis) from VerseDisplay)")
    fun deleteFirst()

    @Query("delete from VerseDisplay where referByTimeInMillis = (select max(referByTimeInMillis) from VerseDisplay)")
    fun deleteLast()

    @Query("select * from VerseDisplay")
    fun getAllVerse(): List<VerseDisplay>

    /**
     * Reads one column of the row stamped maxtimestamp; given the result of displayMaxTImeStam, it
     * reads the newest entry.
     */
    @Query("select booknum from VerseDisplay where referByTimeInMillis = :maxtimestamp")
    fun booknum(maxtimestamp: Long): Int

    @Query("select versenum from VerseDisplay where referByTimeInMillis = :maxtimestamp")
    fun versenum(maxtimestamp: Long): String

    @Query("select chapternum from VerseDisplay where referByTimeInMillis = :maxtimestamp")
    fun chapternum(maxtimestamp: Long): Int

    @Query("delete from VerseDisplay")
    fun DeleteAlldata()

    /**
     * Returns up to ten entries at or before timestamp, newest first. With stamps 1 to 20 and
     * timestamp 15, it returns rows 15 down to 6.
     */
    @Query("select * from VerseDisplay where referByTimeInMillis <= :timestamp ORDER BY referByTimeInMillis DESC LIMIT 10")
    fun getLastNewDatas(timestamp: Long):List<VerseDisplay>

    @Query("select EXISTS (select * from VerseDisplay where referByTimeInMillis = :timeStamp)")
    fun getLeadTimeStampIsHere(timeStamp: Long): Boolean

    @Query("select * from VerseDisplay")
    fun getAlldata():List<VerseDisplay>
}
