/*
 * Room access to the download table: rows are saved, looked up or removed by Id, or removed in
 * bulk by local path.
 */
package com.velrovan.rebbible.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrovan.rebbible.Entity.roomEntity.BM_download_details

@Dao
interface BM_download_details_dao {
    /**
     * REPLACE overwrites an existing row with a clashing key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun BM_download_insert(details: BM_download_details)

    @Query("select * from Bm_download_table where Id =:id ")
    fun BM_download_getdetails(id: String): BM_download_details?

    @Query("DELETE FROM Bm_download_table WHERE Id =:id ")
    fun BM_download_delete(id: String)

    @Query("select * from Bm_download_table")
    fun BM_download_getdetailss():List<BM_download_details>

    @Query("Delete from Bm_download_table where localPath in(:local_path)")
    fun BM_download_deletebylist(local_path: List<String>)
}
