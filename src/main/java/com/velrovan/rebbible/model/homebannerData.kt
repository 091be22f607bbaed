package com.velrovan.rebbible.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A promotion banner (table `banner`, dao/bannerDao.kt): shown between its start and expiry times.
 * banner_type "1" opens promotion_web_url, "5" plays video_url, "2" shows the festival popup.
 */
@Entity(tableName = "banner")
data class homebannerData(
    @PrimaryKey val bannerid: String,
    val banner_type: String,
    val banner_image_url: String,
    val promotion_web_url: String,
    val video_url: String,
    val festivel_name: String,
    val festivel_date: String,
    val startTimeInMillis: Long,
    val expiredTimeInMillis: Long,
    val IsDelete: Boolean,
    val isSubscription: String,
    val isVerseEnable: String,
    val sortorder: Int
)
