package com.velrovan.rebbible.Entity.ApiEntity.dailyver_verse_by_year

/** One day of the daily-verse plan: a morning, afternoon and evening verse range, each switchable. */
data class Data(
    val aft_verse_enable: String,
    val book_number_aft: String,
    val book_number_eve: String,
    val book_number_mrg: String,
    val chapter_number_aft: String,
    val chapter_number_eve: String,
    val chapter_number_mrg: String,
    val created_at: String,
    val date_at: String,
    val end_verse_number_aft: String,
    val end_verse_number_eve: String,
    val end_verse_number_mrg: String,
    val eve_verse_enable: String,
    val s_id: String,
    val mrg_verse_enable: String,
    val start_verse_number_aft: String,
    val start_verse_number_eve: String,
    val start_verse_number_mrg: String,
    val update_version: String
)
