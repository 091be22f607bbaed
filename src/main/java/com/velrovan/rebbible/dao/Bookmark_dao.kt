/*
 * Room access to bookmarks, each identified by book, chapter and verse numbers. Single verses, or
 * lists of verses in one chapter, can be checked, added and removed.
 */
package com.velrovan.rebbible.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.velrovan.rebbible.Entity.roomEntity.Bookmarks

@Dao
interface Bookmark_dao {
    @Query("SELECT * FROM bookmark where VerseNumber = :versenum and ChapterNumber = :chapternum and BookNumber = :booknum")
    fun getDataBookMarkData( booknum: Int, chapternum: Int, versenum: Int): Bookmarks?

    @Query("SELECT exists(SELECT * FROM bookmark where VerseNumber = :versenum and ChapterNumber = :chapternum and BookNumber = :booknum)")
    fun Bookmarkchecker( booknum: Int, chapternum: Int, versenum: Int): Boolean

    @Query("DELETE FROM bookmark WHERE BookNumber = :booknum and ChapterNumber = :chapternum and VerseNumber = :versenum")
    fun deleteBookmark( booknum: Int, chapternum: Int, versenum: Int)

    @Insert
    fun insertBookListofData(bookmarker: List<Bookmarks>)

    @Insert
    fun insertBook(bookmarker: Bookmarks)

    /**
     * Removes the given verses of one chapter in a single statement. Listed verses that have no
     * bookmark are simply not matched.
     */
    @Query("Delete FROM bookmark WHERE BookNumber =:booknum and ChapterNumber = :chapternum and VerseNumber in (:versecolorSaver)")
    fun deleteListBookmark(booknum: Int, chapternum: Int, versecolorSaver: List<Int>)

    @Query("Select * from bookmark")
    fun getAllBookList():List<Bookmarks>

    @Insert
    fun afterAddOfflineDatas_bookmark(bookmarker: List<Bookmarks>)

    @Query("DELETE FROM bookmark")
    fun deleteAllBookmarkdatas()
}
