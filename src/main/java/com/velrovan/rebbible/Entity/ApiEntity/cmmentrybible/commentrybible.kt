package com.velrovan.rebbible.Entity.ApiEntity.cmmentrybible

/** The commentary of one chapter (commentrybibledetails), one entry per verse. */
data class commentrybible(
    val result: String?,
    val data: List<Data>?
)

data class Data(
    val id: String,
    val book_number: String,
    val chapter_number: String,
    val verse_number: String,
    val verse_details: String
)
