package com.velrovan.rebbible.Entity.roomEntity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A book of the current Bible (table eng_bible, the book list). vers, versnumber and chapter are
 * only there because the given eng_bible queries name them; nothing fills them.
 */
@Entity(tableName = "eng_bible")
data class Book(
    @PrimaryKey @ColumnInfo(name = "booknumber") val book_num: Int,
    val title: String,
    val short_title: Int,
    val chapter_count: Int,
    val vers: Int? = null,
    val versnumber: Int? = null,
    val chapter: Int? = null,
)

/** BiblesDao reads the same eng_bible rows. */
typealias eng_book = Book

/** The book register that BibleDao.customInsert fills with INSERT OR IGNORE. */
@Entity(tableName = "eng_bible_book_no_and_chapter_count_of_each")
data class BookNoAndChapterCount(
    @PrimaryKey val BookNo: Int,
    val BookName: String,
    val ShortTitle: Int,
    val ChapterCount: Int,
    val BookNumber: Int? = null,
)

/** A verse of the current Bible. Book, chapter and verse numbers are 0-based, as the app reads them. */
@Entity(tableName = "verse")
data class verse(
    @PrimaryKey val id: Int,
    val book_num: Int,
    val chapter_num: Int,
    val verse_num: Int,
    val content: String,
)

/** A verse of the second Bible shown beside the first in theme 3. */
@Entity(tableName = "eng_verse")
data class eng_verse(
    @PrimaryKey val id: Int,
    val book_num: Int,
    val chapter_num: Int,
    val verse_num: Int,
    val content: String,
)
