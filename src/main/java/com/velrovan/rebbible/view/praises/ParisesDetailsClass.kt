package com.velrovan.rebbible.view.praises

/** One praise of the praises API (pariseslist.parise): its title and text, and its verse (0-based numbers). */
data class ParisesDetailsClass(
    val praisename: String,
    val praisecontent: String,
    val book_number: String = "0",
    val chapter_number: String = "0",
    val verse_number: String = "0",
    val bookName: String? = "",
    val verse: String? = "",
    val image: String? = "",
    val praises_name: String? = praisename
)
