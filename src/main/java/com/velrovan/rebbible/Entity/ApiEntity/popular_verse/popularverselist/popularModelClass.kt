/*
 * Describes the popular_verse answer: a result code and one popularModelClassData per verse.
 */
package com.velrovan.rebbible.Entity.ApiEntity.popular_verse.popularverselist

/** The verses of a popular-verse category (popular_verse). */
data class popularModelClass(
    val result: String?,
    val data: List<popularModelClassData>
)

/**
 * Every field is nullable text, the numbers included.
 */
data class popularModelClassData(
    val book_number: String?,
    val chapter_number: String?,
    val verse_number: String?,
    val verse_image: String?
)
