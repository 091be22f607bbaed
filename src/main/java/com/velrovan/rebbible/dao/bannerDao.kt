/*
 * Room access to home banners in banner. Display queries return only rows not marked deleted whose
 * isSubscription and isVerseEnable strings equal the arguments, sorted by sortorder and then by
 * start time.
 */
package com.velrovan.rebbible.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.velrovan.rebbible.model.homebannerData

@Dao
interface bannerDao {
    @Insert
    fun insertBanner(homebannerDatas: homebannerData)

    @Update
    fun updatebanner(homebannerDatas: homebannerData)

    /**
     * Both window bounds are inclusive: a banner starting at 1000 and expiring at 2000 shows for
     * any timeInMillis from 1000 to 2000.
     */
    @Query("select * from banner where startTimeInMillis  <=:timeInMillis and expiredTimeInMillis >=:timeInMillis and IsDelete=false and isSubscription = :subcription and isVerseEnable = :verse order by sortorder asc, startTimeInMillis asc ")
    fun displayAllBaner(timeInMillis:Long,subcription:String,verse:String):List<homebannerData>

    /**
     * Applies the same filters as displayAllBaner to one bannerid; returns null when the banner is
     * outside its window or absent.
     */
    @Query("select * from banner where  startTimeInMillis  <=:timeInMillis and expiredTimeInMillis >=:timeInMillis and IsDelete=false and bannerid = :bannerId and isSubscription = :subcription and isVerseEnable = :verse")
    fun displaySingleBaner(timeInMillis:Long,subcription:String,verse:String,bannerId:String):homebannerData?

    @Query("select * from banner where IsDelete=false and isSubscription = :subcription and isVerseEnable = :verse order by sortorder asc, startTimeInMillis asc ")
    fun displayAllBaners(subcription:String,verse:String):List<homebannerData>

    /**
     * Looks up by bannerid with no time, delete or flag filter.
     */
    @Query("select * from banner where bannerid =:bannerid")
    fun getSingleBannerId(bannerid:String):homebannerData?

    @Query("select EXISTS (select * from banner where bannerid =:bannerid)")
    fun checkBannerId(bannerid:String):Boolean
}
