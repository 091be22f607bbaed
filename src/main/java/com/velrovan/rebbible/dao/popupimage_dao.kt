package com.velrovan.rebbible.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.velrovan.rebbible.Entity.roomEntity.popupimageentity

/** The popup images kept from the server. */
@Dao
interface popupimage_dao {
    @Insert
    fun Single_insertImages(image: popupimageentity)

    @Query("select exists (select * from popupimage where image_id = :imageId)")
    fun ifTheImageIsThere(imageId: String): Boolean

    /** Deletes every image whose id is not in the list. */
    @Query("delete from popupimage where image_id not in (:imageIds)")
    fun deleteDifferent(imageIds: List<String>)

    @Query("select * from popupimage order by id")
    fun getAllImages(): List<popupimageentity>
}
