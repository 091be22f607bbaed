/*
 * Keeps two parallel favourite lists: image quotes in favourite and wallpapers in
 * wallpaper_favourite. Each list has an insert, an existence check, a delete by server id and a
 * full list in local id order.
 */
package com.velrovan.rebbible.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.velrovan.rebbible.Entity.roomEntity.favourite
import com.velrovan.rebbible.Entity.roomEntity.wallpaper_favourite

/** Favourite image quotes and wallpapers, keyed by the server's image id. */
@Dao
interface favourite_dao {
    /**
     * Nothing here rejects a second row with the same image_id. Calling checkfavimage first avoids
     * a duplicate, and deleteimage removes every copy.
     */
    @Insert
    fun insertimages(favourite: favourite)

    @Query("select exists (select * from favourite where image_id = :imageId)")
    fun checkfavimage(imageId: String): Boolean

    @Query("delete from favourite where image_id = :imageId")
    fun deleteimage(imageId: String)

    @Query("select * from favourite order by id")
    fun getallimages_List(): List<favourite>

    @Insert
    fun insertwallpaper(wallpaper: wallpaper_favourite)

    @Query("select exists (select * from wallpaper_favourite where wallpaper_id = :wallpaperId)")
    fun checkfavwallpaper(wallpaperId: String): Boolean

    @Query("delete from wallpaper_favourite where wallpaper_id = :wallpaperId")
    fun deletewallpaper(wallpaperId: String)

    @Query("select * from wallpaper_favourite order by id")
    fun getAllwallpaper(): List<wallpaper_favourite>
}
