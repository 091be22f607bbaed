package com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.GetAllUserDatas

/**
 * One note, highlight or bookmark of the user, as uploaded by storedatas (a JSON array of these):
 * the flags say which kind it is.
 */
data class Data(
    val booknum: Int,
    val chapternum: Int,
    val versecolor: String,
    val is_highlight: Int,
    val is_underline: Int,
    val notes: String,
    val is_notes: Int,
    val is_bookmark: Int,
    val versenum: Int,
    val version_id: Int
)
