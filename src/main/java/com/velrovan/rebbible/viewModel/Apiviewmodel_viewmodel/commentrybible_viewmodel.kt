/*
 * Returns an unsent Retrofit Call from ApiClient.commentary, which the caller must enqueue or
 * execute.
 */
package com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel

import androidx.lifecycle.ViewModel
import com.velrovan.rebbible.Entity.ApiEntity.cmmentrybible.commentrybible
import retrofit2.Call

/** The commentary of a chapter. */
class commentrybible_viewmodel : ViewModel() {
    /**
     * The numbers travel as strings, converted by the caller.
     */
    fun commentrybibledetails(app_id: String, book_number: String, chapter_number: String): Call<commentrybible> =
        ApiClient.commentary.commentary(app_id, book_number, chapter_number)
}
