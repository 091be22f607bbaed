/*
 * Room access to the FM favourites table. Lookups and deletes match on Title, while
 * getSingleFMFavBoolean matches on id, and searchItems emits a fresh substring match on Title each
 * time the table changes.
 */
package com.velrovan.rebbible.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.velrovan.rebbible.Entity.roomEntity.Fm_fav_table
import kotlinx.coroutines.flow.Flow

@Dao
interface FMfav_Dao {
    /**
     * Plain insert: a key clash throws rather than replacing the row.
     */
    @Insert
    fun inserFavFM(churchFa: Fm_fav_table)

    @Query("select * from FMfav_table where Title =:id ")
    fun getSingleFMFav(id: String): Fm_fav_table?

    @Query("select EXISTS (select * from FMfav_table where id =:id )")
    fun getSingleFMFavBoolean(id: String): Boolean

    @Query("select * from FMfav_table")
    fun getAllFMFav(): List<Fm_fav_table>

    @Query("DELETE FROM FMfav_table WHERE Title =:id ")
    fun deleteFavFM(id: String)

    // Search items by name
    @Query("SELECT * FROM FMfav_table WHERE Title LIKE '%' || :query || '%'")
    fun searchItems(query: String): Flow<List<Fm_fav_table>>
}
