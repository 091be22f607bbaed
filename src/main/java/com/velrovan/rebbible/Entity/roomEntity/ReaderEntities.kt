package com.velrovan.rebbible.Entity.roomEntity

import androidx.compose.ui.text.font.FontFamily
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

// The user's marks on verses. isOnline records whether the device was online when the row was
// saved (false rows are uploaded after login).

@Entity(tableName = "bookmark")
data class Bookmarks(
    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo(name = "BookNumber") val booknum: Int,
    @ColumnInfo(name = "ChapterNumber") val chapternum: Int,
    @ColumnInfo(name = "VerseNumber") val versenum: Int,
    val timestamp: Long,
    val isOnline: Boolean,
)

@Entity(tableName = "notes")
data class NoteEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val booknum: Int,
    val chapternum: Int,
    val versenum: Int,
    val note: String,
    val timestamp: Long,
    val isOnline: Boolean,
)

/** A verse highlight colour such as "#FFEB3B". */
@Entity(tableName = "versecolorSaver")
data class versecolorSaver(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val booknum: Int,
    val chapternum: Int,
    val versenum: Int,
    val verseColor: String,
    val timestamp: Long,
    val isOnline: Boolean,
)

/** A chapter marked as read. */
@Entity(tableName = "markasread")
data class MarkAsReadEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val booknum: Int,
    val chapternum: Int,
)

@Entity(tableName = "copyverse")
data class copyverse_entity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val booknum: Int,
    val chapternum: Int,
    val versenum: Int,
    val highlight: String,
)

/** A verse shown as verse of the day; isNewtestament is 0 or 1. */
@Entity(tableName = "VerseDisplay")
data class VerseDisplay(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val booknum: Int,
    val chapternum: Int,
    val versenum: String,
    val isNewtestament: Int,
    val referByTimeInMillis: Long,
)

/**
 * The daily verses (morning, afternoon, evening) of one day, as the server sends them, with the
 * verse texts. date_at is the server's date (column date).
 */
@Entity(tableName = "dailyverse")
data class dailyverseEntity(
    val aft_verse_enable: String,
    val book_number_aft: String,
    val book_number_eve: String,
    val book_number_mrg: String,
    val chapter_number_aft: String,
    val chapter_number_eve: String,
    val chapter_number_mrg: String,
    val created_at: String,
    @ColumnInfo(name = "date") val date_at: String,
    val end_verse_number_aft: String,
    val end_verse_number_eve: String,
    val end_verse_number_mrg: String,
    val eve_verse_enable: String,
    val s_id: String,
    val mrg_verse_enable: String,
    val start_verse_number_aft: String,
    val start_verse_number_eve: String,
    val start_verse_number_mrg: String,
    val update_version: String,
    val mrg_verse: String = "",
    val aft_verse: String = "",
    val eve_verse: String = "",
    val timestamp: Long = 0,
    val displaydate: Long = 0,
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
)

/** A font choice of the font picker (not stored). */
data class fontsetter(val text: String, val fontStyle: FontFamily)
