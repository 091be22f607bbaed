package com.velrovan.rebbible.Entity.ApiEntity

/** Answer to reportverse: `flag_of_status` "1" or "2" is the state of the user's report. */
data class reportverseModelClass(
    val result: String?,
    val flag_of_status: String?,
    val message: String?
)

/** Answer to GetCorrectData: verses corrected after reports (0-based numbers, as the reader). */
data class correctVerseModelClass(
    val result: String?,
    val data: List<correctVerseData>?
)

data class correctVerseData(
    val book_num: Int,
    val chapter_num: Int,
    val verse_num: Int,
    val content: String
)
