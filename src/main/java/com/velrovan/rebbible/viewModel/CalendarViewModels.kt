package com.velrovan.rebbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.rebbible.Entity.roomEntity.calendar_notes
import com.velrovan.rebbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.rebbible.dao.BibleDatabase

/**
 * Calendar notes. A day is addressed by its day of month, month name and year; the list queries
 * split a month (or all notes) at an instant in epoch milliseconds.
 */
class calendar_note_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).calendar_note_dao()

    fun check_note(date: Int, month: String?, year: Int): Boolean = dao.check(date, month, year)

    /** The day's note; call check_note first, a day without a note has none. */
    fun getnote(date: Int, month: String?, year: Int): String = dao.get_note(date, month, year)

    fun gettitle(date: Int, month: String?, year: Int): String = dao.get_title(date, month, year)

    /** The days of the month that have notes. */
    fun getdate(month: String?, year: Int): List<Int> = dao.getdate(month, year)

    fun insertdata(note: calendar_notes) = dao.insertdata(note)

    fun update_note(date: Int, month: String?, year: Int, note: String, title: String) =
        dao.update_note(date, month, year, note, title)

    fun delete_note(date: Int, month: String?, year: Int) = dao.delete_note(date, month, year)

    fun get_note_by_noteid(id: Int): calendar_notes = dao.get_note_by_noteid(id)

    fun update_note_by_notesId(id: Int, note: String, title: String) = dao.update_note_by_notesId(id, note, title)

    fun delete_note_byId(id: Int) = dao.delete_note_byId(id)

    /** The month's notes from timeInMillis on. */
    fun getlistby_month_year(timeInMillis: Long, month: String, year: Int): List<calendar_notes> =
        dao.getlistby_month_year(timeInMillis, month, year)

    /** The month's notes before timeInMillis. */
    fun getlistby_month_year_ex(timeInMillis: Long, month: String, year: Int): List<calendar_notes> =
        dao.getlistby_month_year_ex(timeInMillis, month, year)

    fun getlistby_month_year_for_library(timeInMillis: Long): List<calendar_notes> =
        dao.getlistby_month_year_for_library(timeInMillis)

    fun getlistby_month_year_ex_for_library(timeInMillis: Long): List<calendar_notes> =
        dao.getlistby_month_year_ex_for_library(timeInMillis)
}

/** The festivals kept from the server for the calendar (month 1-based, numbers as text). */
class local_festival_srotage_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).festival_dao()

    /** Stores the festivals, replacing those with the same calendar_id. */
    fun insertFestivals(festivals: List<newFestivalStorageClass>) = dao.insertFestivals(festivals)

    fun getFestivalsByMonth(month: String, year: String): List<newFestivalStorageClass> =
        dao.getFestivalsByMonth(month, year)

    fun deleteAllFestivals() = dao.deleteAllFestivals()
}
