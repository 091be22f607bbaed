package com.velrovan.rebbible.Entity.ApiEntity.chapterwisevideo.chapterwise_videos

/** The chapter's video (chapterwise_video_api): `result` "1" with the video, or "0"; videos: all the chapter's videos. */
data class chapterwisevideo(
    val data: Data,
    val message: String,
    val result: String,
    val videos: List<Data>? = null
)

data class Data(
    val book_num: String = "",
    val chapter_id: String = "",
    val id: String = "",
    val version_id: String = "",
    val videoDuration: String = "",
    val video_name: String = "",
    val video_thumbimage: String = "",
    val video_url: String = ""
) {
    /** The placeholder form: callers name the book and chapter `book_number` and `chapter_number`. */
    constructor(book_number: String, chapter_number: String, vararg rest: String) :
            this(book_number, chapter_number, rest[0], rest[1], rest[2], rest[3], rest[4], rest[5])
}
