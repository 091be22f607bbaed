package com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel

import androidx.lifecycle.ViewModel
import com.velrovan.rebbible.Entity.ApiEntity.popular_verse.popularverselist.popularModelClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The verses of a popular-verse category, and the prayer wall (prayers, amen and pray, comments). */
class prayerVM : ViewModel() {
    fun popular_verse(category_id: String): Call<popularModelClass> = ApiClient.app.popularVerse(category_id)

    fun prayerList(my_id: String) = ApiClient.app.prayerList(my_id)
    fun addPrayer(post_id: String, user_id: String, name: String, text: String, tags_ids: String) =
        ApiClient.app.addPrayer(post_id, user_id, name, text, tags_ids)
    fun deletePrayer(post_id: String, user_id: String) = ApiClient.app.deletePrayer(post_id, user_id)
    /** action: "amen" or "pray". */
    fun prayerAction(post_id: String, user_id: String, action: String) = ApiClient.app.prayerAction(post_id, user_id, action)
    fun comments(post_id: String) = ApiClient.app.prayerComments(post_id)
    fun addComment(post_id: String, comment_id: String, user_id: String, name: String, comment: String) =
        ApiClient.app.addComment(mapOf("post_id" to post_id), comment_id, user_id, name, comment)
    fun deleteComment(comment_id: String, user_id: String) = ApiClient.app.deleteComment(comment_id, user_id)
}

/** Sends the call; done gets the answer's body, or null when the call failed (on the main thread). */
fun <T> Call<T>.answer(done: (T?) -> Unit) = enqueue(object : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) = done(response.body())
    override fun onFailure(call: Call<T>, t: Throwable) = done(null)
})
