/*
 * Room access to saved videos in videoData. Deletes and existence checks match VideobyIDFromBible,
 * and inserts replace a row with a clashing key.
 */
package com.velrovan.rebbible.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrovan.rebbible.Entity.roomEntity.VideoEntity

@Dao
interface VideoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun Insertvideo(videoEntity: VideoEntity)

    @Query("select * from videoData")
    fun ALLAfterDeletevideo():List<VideoEntity>?

    @Query("DELETE FROM videoData WHERE VideobyIDFromBible =:id ")
    fun Deletevideo(id: String)

    /**
     * Unlike Deletevideo, clears every row in videoData.
     */
    @Query("Delete from videoData")
    fun Delete()

    @Query("select exists (select VideobyIDFromBible from videoData WHERE VideobyIDFromBible =:id)")
    fun checkvideo(id: String):Boolean
}
