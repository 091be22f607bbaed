/*
 * Room access to calendar notes, addressed either by day (monthname, yearnumber, datenumber) or by
 * id. The date column is compared with millisecond timestamps to split a month, or all notes, into
 * upcoming and past lists.
 */
package com.velrovan.rebbible.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.velrovan.rebbible.Entity.roomEntity.calendar_notes

@Dao
interface calendar_note_dao {
    /**
     * Returns the note of the first matching row in date order. update_note and delete_note, by
     * contrast, change every row for that day.
     */
    @Query("select note from calendar_notes where monthname = :month and yearnumber = :year and datenumber = :date order by date asc")
    fun get_note(date: Int, month: String?, year: Int):String

    @Query("select exists (select * from calendar_notes where monthname = :month and yearnumber = :year and datenumber = :date )")
    fun check(date: Int, month: String?, year: Int):Boolean

    /**
     * Returns the day numbers in the month that have notes, in date order; a day with two notes
     * appears twice.
     */
    @Query("select datenumber from calendar_notes where monthname = :month and yearnumber = :year order by date asc")
    fun getdate(month: String?, year: Int):List<Int>

    @Query("select title from calendar_notes where monthname = :month and yearnumber = :year and datenumber = :date")
    fun get_title(date: Int, month: String?, year: Int):String

    @Insert
    fun insertdata(calendarNote: calendar_notes)

    /**
     * Sets the same note and title on every row for that day.
     */
    @Query("update calendar_notes set note = :note , title = :title where monthname = :month and yearnumber = :year and datenumber = :date")
    fun update_note(date: Int, month: String?, year: Int, note:String , title: String)

    @Query("delete from calendar_notes where monthname = :month and datenumber = :date and yearnumber = :year")
    fun delete_note(date: Int, month: String?, year: Int)

    @Query("select * from calendar_notes where id = :id")
    fun get_note_by_noteid(id:Int):calendar_notes

    @Query("update calendar_notes set note = :note , title = :title where id = :id")
    fun update_note_by_notesId(id:Int, note: String, title:String)

    @Query("delete from calendar_notes where id = :id")
    fun delete_note_byId(id:Int)

    /**
     * Filters on monthnumber rather than monthname, and emits again through LiveData whenever
     * calendar_notes changes.
     */
    @Query("select * from calendar_notes where monthnumber = :month and yearnumber = :year")
    fun getlistby_month_year_list(month: String?, year: Int): LiveData<List<calendar_notes>>

    /**
     * Pairs with getlistby_month_year_ex: >= and < split at timeInMillis, so a note stamped
     * exactly at that time lands only here, and each note of the month lands in exactly one list.
     */
    @Query("select * from calendar_notes where date >= :timeInMillis and monthname = :month and yearnumber = :year order by date asc")
    fun getlistby_month_year(timeInMillis:Long, month: String, year: Int):List<calendar_notes>

    @Query("select * from calendar_notes where date < :timeInMillis and monthname = :month and yearnumber = :year order by date asc")
    fun getlistby_month_year_ex(timeInMillis:Long, month: String, year: Int):List<calendar_notes>

    /**
     * Same split across all months and years.
     */
    @Query("select * from calendar_notes where date >= :timeInMillis order by date asc")
    fun getlistby_month_year_for_library(timeInMillis: Long):List<calendar_notes>

    @Query("select * from calendar_notes where date < :timeInMillis order by date asc")
    fun getlistby_month_year_ex_for_library(timeInMillis:Long):List<calendar_notes>
}
