/*
 * Returns an unsent Retrofit Call from ApiClient.chapterVideo, which the caller must enqueue or
 * execute.
 */
package com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel

import androidx.lifecycle.ViewModel
import com.velrovan.rebbible.Entity.ApiEntity.chapterwisevideo.chapterwise_videos.chapterwisevideo
import retrofit2.Call

/** The video of a chapter. */
class chapterwise_viewmodelclass : ViewModel() {
    /**
     * Book and chapter numbers are sent as strings.
     */
    fun chapterwise_video_api(app_id: String, book_number: String, chapter_number: String): Call<chapterwisevideo> =
        ApiClient.chapterVideo.chapterVideo(app_id, book_number, chapter_number)
}
