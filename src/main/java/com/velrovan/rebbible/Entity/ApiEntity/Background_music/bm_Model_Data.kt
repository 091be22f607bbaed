package com.velrovan.rebbible.Entity.ApiEntity.Background_music

/** One background-music track of the music list. */
data class bm_Model_Data(
    val id: String,
    val language_id: String,
    val musicDuration: String,
    val music_name: String,
    val music_thumbimage: String,
    val music_url: String,
    val music_author: String,
    val music_type: String,
    val local_url: String,
    val eVersion: String,
    val iActive: String,
    val iCatid: String,
    val cat_name: String,
    val iTagid: String,
    val topic: String,
    val dtDate: String,
    val tag_name: String
)
