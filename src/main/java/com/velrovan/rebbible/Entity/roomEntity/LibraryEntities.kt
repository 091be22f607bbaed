package com.velrovan.rebbible.Entity.roomEntity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

// Saved items of the library: favourites, downloads, cached server data.

/** A favourite image quote. url is the image (favourite_imageurl too, unless given); the other favourite_* fields come from the quote editor. */
@Entity(tableName = "favourite")
data class favourite(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val image_id: String = "",
    val url: String = "",
    val timestamp: Long = 0,
    val section: String = "",
    val favourite_name: String = "",
    val favourite_title: String = "",
    val favourite_imageurl: String = url,
    val favourite_type: String = "",
    val favourite_filter: String = "",
)

@Entity(tableName = "wallpaper_favourite")
data class wallpaper_favourite(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val wallpaper_id: String,
    val url: String,
    val timestamp: Long = 0,
)

/** A favourite text quote; text_id is the server's quotes_id. */
@Entity(tableName = "textfavourite")
data class textfavourite(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val category_id: String = "",
    var text_id: String,
    val text: String,
    val author: String,
    val type: String,
    val book_number: String = "",
    val chapter_number: String = "",
    val verse_number: String = "",
    val favourite: Boolean = true,
)

/** A popup image from the server, kept with its favourite flag. */
@Entity(tableName = "popupimage")
data class popupimageentity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val image_id: String,
    val image: String,
    val image_name: String,
    val copyright: String,
    val favorite: Boolean,
)

/** A favourite video; video_id is the column VideobyIDFromBible. */
@Entity(tableName = "videoData")
data class VideoEntity(
    @PrimaryKey @ColumnInfo(name = "VideobyIDFromBible") val video_id: String,
    val video: String,
    val Thumbnail: String,
)

/** A favourite FM station; fm_name is the column Title. */
@Entity(tableName = "FMfav_table")
data class Fm_fav_table(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "Title") val fm_name: String,
    val fm_image: String,
    val fm_streaming_url: String,
)

@Entity(tableName = "Cityfav")
data class churchFav(
    @PrimaryKey val id: String,
    val Title: String,
)

/** A downloaded background-music track; local_path is the saved file (column localPath). */
@Entity(tableName = "Bm_download_table")
data class BM_download_details(
    @PrimaryKey(autoGenerate = true) val primaryid: Int,
    val id: String,
    val language_id: String,
    val musicDuration: String,
    val music_name: String,
    val music_thumbimage: String,
    val music_url: String,
    @ColumnInfo(name = "localPath") val local_path: String,
    val music_author: String,
)

/** The commentary of one verse, cached per chapter. */
@Entity(tableName = "commenrybible")
data class commentrybibleEntity(
    @PrimaryKey val id: String,
    val booknum: Int,
    val chapternum: Int,
    val versenum: Int,
    val verse_details: String,
)

/** A survey (a web form) and whether the user completed it (isSurvayCompleted 1). */
@Entity(tableName = "startSurvay")
data class survaytable(
    @PrimaryKey val Id: Long,
    val survayUrl: String,
    val startDate: Long,
    val endDate: Long,
    val isSurvayCompleted: Int,
)

/**
 * A calendar note. date is the day of the month (column datenumber), month the month name
 * (monthname), year the year (yearnumber), monthnumber the month as a number and timeInMillis the
 * note's day as epoch milliseconds (column date).
 */
@Entity(tableName = "calendar_notes")
data class calendar_notes(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val title: String,
    val note: String,
    @ColumnInfo(name = "datenumber") val date: Int,
    @ColumnInfo(name = "monthname") val month: String,
    @ColumnInfo(name = "yearnumber") val year: Int,
    val monthnumber: String,
    @ColumnInfo(name = "date") val timeInMillis: Long,
)

/** A festival of the calendar as the server sends it; date, month (1-based) and year are numbers as text. */
@Entity(tableName = "festival_storage")
data class newFestivalStorageClass(
    @PrimaryKey val calendar_id: String,
    val version: String,
    val festivel_title: String,
    val festivel_short_description: String,
    val festivel_description: String,
    val background_image: String,
    val theme_color: String,
    val date: String,
    val month: String,
    val year: String,
)
