/*
 * Declares the app's Room database over thirty entity tables and hands out twenty-five DAOs that
 * all share its one SQLite file. Callers reach it only through getDatabase, which builds the
 * instance on first use and returns that same object afterwards. Each DAO accessor then returns
 * Room's generated implementation bound to that instance. The version is 1 and the builder adds no
 * migrations, so a change to any entity's columns or to the entity list needs a version bump and a
 * migration, or Room refuses the existing file when it opens it.
 */
package com.velrovan.rebbible.dao

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.SkipQueryVerification
import com.velrovan.rebbible.Entity.roomEntity.BM_download_details
import com.velrovan.rebbible.Entity.roomEntity.Book
import com.velrovan.rebbible.Entity.roomEntity.BookNoAndChapterCount
import com.velrovan.rebbible.Entity.roomEntity.Bookmarks
import com.velrovan.rebbible.Entity.roomEntity.Fm_fav_table
import com.velrovan.rebbible.Entity.roomEntity.MarkAsReadEntity
import com.velrovan.rebbible.Entity.roomEntity.NoteEntity
import com.velrovan.rebbible.Entity.roomEntity.VerseDisplay
import com.velrovan.rebbible.Entity.roomEntity.VideoEntity
import com.velrovan.rebbible.Entity.roomEntity.alarmclock.alarmclockentity
import com.velrovan.rebbible.Entity.roomEntity.calendar_notes
import com.velrovan.rebbible.Entity.roomEntity.churchFav
import com.velrovan.rebbible.Entity.roomEntity.commentrybibleEntity
import com.velrovan.rebbible.Entity.roomEntity.copyverse_entity
import com.velrovan.rebbible.Entity.roomEntity.dailyverseEntity
import com.velrovan.rebbible.Entity.roomEntity.eng_verse
import com.velrovan.rebbible.Entity.roomEntity.favourite
import com.velrovan.rebbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.rebbible.Entity.roomEntity.popupimageentity
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.planday_readstatus
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.readingBiblerecentlySearchEntity
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.readingbible_category
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.readingplan_status
import com.velrovan.rebbible.Entity.roomEntity.survaytable
import com.velrovan.rebbible.Entity.roomEntity.textfavourite
import com.velrovan.rebbible.Entity.roomEntity.verse
import com.velrovan.rebbible.Entity.roomEntity.versecolorSaver
import com.velrovan.rebbible.Entity.roomEntity.wallpaper_favourite
import com.velrovan.rebbible.model.homebannerData

/**
 * The app's one Room database. Screens read it synchronously while composing, so main-thread
 * queries are allowed. Query verification is skipped: two given queries read several or
 * INTEGER columns into List<Int> and List<String> (BibleDao.readAllList, BiblesDao.getbookdetails),
 * which Room's verifier rejects although SQLite answers them.
 */
@SkipQueryVerification
@Database(
    entities = [Book::class, BookNoAndChapterCount::class, verse::class, eng_verse::class,
        Bookmarks::class, NoteEntity::class, versecolorSaver::class, MarkAsReadEntity::class,
        copyverse_entity::class, VerseDisplay::class, dailyverseEntity::class, favourite::class,
        wallpaper_favourite::class, textfavourite::class, popupimageentity::class,
        VideoEntity::class, Fm_fav_table::class, churchFav::class, BM_download_details::class,
        commentrybibleEntity::class, survaytable::class, calendar_notes::class,
        newFestivalStorageClass::class, alarmclockentity::class, homebannerData::class,
        readingbible_category::class, planday_activity::class, planday_readstatus::class,
        readingplan_status::class, readingBiblerecentlySearchEntity::class],
    version = 1,
    exportSchema = false
)
abstract class BibleDatabase : RoomDatabase() {
    /**
     * Room supplies the body of this accessor and of each one below. A DAO is reached only through
     * an instance from getDatabase and is never constructed directly.
     */
    abstract fun BibleDao(): BibleDao
    abstract fun BiblesDao(): BiblesDao
    abstract fun Book_dao(): Book_dao
    abstract fun verse_dao(): verse_dao
    abstract fun Bookmark_dao(): Bookmark_dao
    abstract fun Note_dao(): Note_dao
    abstract fun versecolorSaver_dao(): versecolorSaver_dao
    abstract fun mark_dao(): mark_dao
    abstract fun copyverse_dao(): copyverse_dao
    abstract fun Verse_of_the_day_dao(): Verse_of_the_day_dao
    abstract fun dailyverseEntity_dao(): dailyverseEntity_dao
    abstract fun favourite_dao(): favourite_dao
    abstract fun textfavourite_dao(): textfavourite_dao
    abstract fun popupimage_dao(): popupimage_dao
    abstract fun VideoDao(): VideoDao
    abstract fun FMfav_Dao(): FMfav_Dao
    abstract fun cityFav_dao(): cityFav_dao
    abstract fun BM_download_details_dao(): BM_download_details_dao
    abstract fun commentrybible_dao(): commentrybible_dao
    abstract fun SurvayDao(): SurvayDao
    abstract fun calendar_note_dao(): calendar_note_dao
    abstract fun festival_dao(): festival_dao
    abstract fun alarmclock_dao(): alarmclock_dao
    abstract fun bannerDao(): bannerDao
    abstract fun readingplan_dao(): readingplan_dao

    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to other threads, so the
         * unlocked first read in getDatabase does not see a stale null or a half-built object.
         */
        @Volatile
        private var INSTANCE: BibleDatabase? = null

        /**
         * This is double-checked locking. The fast path returns the stored instance without taking
         * the lock, and only callers that find it null race into the synchronized block.
         */
        fun getDatabase(context: Context): BibleDatabase =
            INSTANCE ?: synchronized(this) {
                // The second check is needed because two threads can both see null before the
                // lock; without it the later one would build a second database over the same file.
                // applicationContext keeps the singleton from holding on to an Activity. The file
                // name ties the instance to the stored data, so a new name would open an empty
                // database.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext, BibleDatabase::class.java, "rebbible_database"
                ).allowMainThreadQueries().build().also { INSTANCE = it }
            }
    }
}
