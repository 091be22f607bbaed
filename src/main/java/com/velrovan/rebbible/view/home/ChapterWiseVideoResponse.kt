/*
 * Turns a Retrofit response for a chapter video into the view model's chapterwisevideoData pair,
 * setting the first element to false whenever it writes. A failed HTTP status, or a body whose
 * video_name is null or empty, gets the same placeholder that setChapterwiseVideoFallback builds.
 * A body with a video name is stored as it came. A successful response with a null body leaves the
 * pair unchanged.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.Entity.ApiEntity.chapterwisevideo.chapterwise_videos.Data
import com.velrovan.rebbible.Entity.ApiEntity.chapterwisevideo.chapterwise_videos.chapterwisevideo
import com.velrovan.rebbible.R
import retrofit2.Response

fun handleChapterWiseVideoResponse(
    viewmodel: homeViewmodel,
    bookNum: Int,
    chapterNum: Int,
    data: Response<chapterwisevideo>
) {
    // For a non-2xx status, the placeholder pairs the requested book and chapter with the
    // "something went wrong" text and "0", and the early return skips the body handling.
    if (!data.isSuccessful) {
        val data_local = Data(
            book_number = bookNum.toString(),
            chapter_number = chapterNum.toString(),
            "", "", "", "", "", "",
        )
        val da = viewmodel.context.resources.getString(R.string.something_went_wrong)
        val s = chapterwisevideo(data_local, da, "0")
        viewmodel.chapterwisevideoData=viewmodel.chapterwisevideoData.copy(
            first = false,
            second = s
        )
        return
    }
    println("Responce Data ${data.body()}")
    // With a null body, nothing is written, so the pair keeps whatever it held before.
    data.body()?.let {
        // An empty video name counts as a miss, even on a 2xx status, and yields the same
        // placeholder as a failed call.
        if (it.data.video_name.isNullOrEmpty()){
            val data_local = Data(
                book_number = bookNum.toString(),
                chapter_number = chapterNum.toString(),
                "", "", "", "", "", "",
            )
            val da = viewmodel.context.resources.getString(R.string.something_went_wrong)
            val s = chapterwisevideo(data_local, da, "0")
            viewmodel.chapterwisevideoData=viewmodel.chapterwisevideoData.copy(
                first = false,
                second = s
            )
        }
        else{
            val s= data.body()?:chapterwisevideo(Data(
                book_number = bookNum.toString(),
                chapter_number = chapterNum.toString(),
                "", "", "", "", "", "",
            ),viewmodel.context.resources.getString(R.string.something_went_wrong),"0")
            viewmodel.chapterwisevideoData=viewmodel.chapterwisevideoData.copy(
                first = false,
                second = s
            )
        }
    }
}
