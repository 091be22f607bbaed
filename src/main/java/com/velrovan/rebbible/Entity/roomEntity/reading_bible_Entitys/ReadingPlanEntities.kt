package com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

// Reading plans: categories, each plan's daily passages, the passages read, the plans started.

@Entity(tableName = "readingbible_category")
data class readingbible_category(
    @PrimaryKey val categoryId: String,
    val categoryTitle: String,
    val plan_count: String,
)

/** One passage of a plan day; versenum is a verse or a range such as "3-7" (may be empty). */
@Entity(tableName = "planday_activity")
data class planday_activity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val planId: String,
    val day: Int,
    val booknum: String,
    val chapternum: String,
    val versenum: String,
)

/** A passage of a plan the user has read. */
@Entity(tableName = "planday_readstatus", indices = [Index(value = ["planId", "day", "booknum", "chapternum", "versenum"], unique = true)])
data class planday_readstatus(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val planId: String,
    val day: Int,
    val booknum: String,
    val chapternum: String,
    val versenum: String,
)

/** A plan the user started; completedTime is set (and isCompleted) when every passage is read. */
@Entity(tableName = "readingplan_status")
data class readingplan_status(
    @PrimaryKey val planId: String,
    val plan_name: String,
    val plan_image: String,
    val days: Int,
    val startTime: Long,
    val completedTime: Long = 0,
    val isCompleted: Boolean = false,
)

/** A plan the user opened from the plan search, newest timestamp first. */
@Entity(tableName = "readingBiblerecentlySearch")
data class readingBiblerecentlySearchEntity(
    @PrimaryKey val planId: String,
    val plan_name: String,
    val timestamp: Long,
)
