/*
 * Room access to saved church favourites in Cityfav. Lookups and deletes match Title, and
 * getSingleChruchFavBoolean matches id.
 */
package com.velrovan.rebbible.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.velrovan.rebbible.Entity.roomEntity.churchFav

@Dao
interface cityFav_dao {
    /**
     * Plain insert: a key clash throws instead of replacing the row.
     */
    @Insert
    fun inserFavChurch(churchFa: churchFav)

    @Query("select * from Cityfav where Title =:id ")
    fun getSingleChruchFav(id: String):churchFav?

    @Query("select EXISTS (select * from Cityfav where id =:id )")
    fun getSingleChruchFavBoolean(id: String):Boolean

    @Query("select * from Cityfav")
    fun getAllChruchFav():List<churchFav>?

    @Query("DELETE FROM Cityfav WHERE Title =:id ")
    fun deleteFavChurch(id: String)
}
