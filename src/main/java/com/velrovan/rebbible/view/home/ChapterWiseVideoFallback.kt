/*
 * Builds a placeholder chapter-video result for the given book and chapter. It carries the
 * "something went wrong" string and "0", and is stored as the second element of
 * chapterwisevideoData, with the first element set to false.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.Entity.ApiEntity.chapterwisevideo.chapterwise_videos.Data
import com.velrovan.rebbible.Entity.ApiEntity.chapterwisevideo.chapterwise_videos.chapterwisevideo
import com.velrovan.rebbible.R

fun setChapterwiseVideoFallback(viewmodel: homeViewmodel, bookNum: Int, chapterNum: Int) {
    // Only the book and chapter numbers are filled in; the six remaining Data fields are empty
    // strings.
    val data_local = Data(
        book_number = bookNum.toString(),
        chapter_number = chapterNum.toString(),
        "", "", "", "", "", "",
    )
    val s = chapterwisevideo(data_local, viewmodel.context.resources.getString(R.string.something_went_wrong), "0")
    viewmodel.chapterwisevideoData=viewmodel.chapterwisevideoData.copy(
        first = false,
        second = s
    )
}
