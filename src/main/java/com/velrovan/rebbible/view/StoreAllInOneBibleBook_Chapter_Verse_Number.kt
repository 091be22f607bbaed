package com.velrovan.rebbible.view

/** The last reading position (book, chapter, verse) kept for each installed Bible. */
data class _StoreAllInOneBibleBook_Chapter_Verse_Number(
    val bible_categoryId: Int,
    val booknum: Int,
    val chapternum: Int,
    val versenum: Int
)
