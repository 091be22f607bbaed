/*
 * Stores notes per verse. Every query except the two bulk ones finds a note by the same book,
 * chapter and verse triple.
 */
package com.velrovan.rebbible.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.velrovan.rebbible.Entity.roomEntity.NoteEntity

/** One note per verse, keyed by book, chapter and verse number. */
@Dao
interface Note_dao {
    /**
     * Uses Room's default ABORT strategy, so a row that breaks a key or unique constraint throws
     * instead of replacing the old note.
     */
    @Insert
    fun InsertNote(note: NoteEntity)

    @Insert
    fun insertNoteasList(notes: List<NoteEntity>)

    @Query("select exists (select * from notes where booknum = :booknum and chapternum = :chapternum and versenum = :versenum)")
    fun NoteChecker(booknum: Int, chapternum: Int, versenum: Int): Boolean

    /**
     * Null when no note matches. If several rows share the triple, Room returns just one of them.
     */
    @Query("select * from notes where booknum = :booknum and chapternum = :chapternum and versenum = :versenum")
    fun getNoteDetails(booknum: Int, chapternum: Int, versenum: Int): NoteEntity?

    @Query("update notes set note = :note, timestamp = :timestamp where booknum = :booknum and chapternum = :chapternum and versenum = :versenum")
    fun updateNote(booknum: Int, chapternum: Int, versenum: Int, note: String, timestamp: Long)

    /**
     * Removes every row with that triple, duplicates included.
     */
    @Query("delete from notes where booknum = :booknum and chapternum = :chapternum and versenum = :versenum")
    fun deleteNote(booknum: Int, chapternum: Int, versenum: Int)

    @Query("select * from notes")
    fun getAllNotes(): List<NoteEntity>

    @Query("delete from notes")
    fun deleteAllNoteData()
}
