/*
 * Each text_id lookup here matches every row with that id, since insertfavoutites does not stop
 * duplicates.
 */
package com.velrovan.rebbible.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.velrovan.rebbible.Entity.roomEntity.textfavourite

/** Favourite text quotes, keyed by text_id (the server's quotes_id). */
@Dao
interface textfavourite_dao {
    @Insert
    fun insertfavoutites(textfavourite: textfavourite)

    @Query("select exists (select * from textfavourite where text_id = :textId)")
    fun checkfavimage(textId: String): Boolean

    /**
     * Unlike checkfavimage, this tells how many rows share the id: 0 when there are none, and
     * above 1 when the same quote was inserted more than once.
     */
    @Query("select count(*) from textfavourite where text_id = :textId")
    fun countfavourite(textId: String): Int

    @Query("delete from textfavourite where text_id = :textId")
    fun deleteimage(textId: String)

    @Query("select * from textfavourite order by id")
    fun AlltextAfterDelete(): List<textfavourite>
}
