/*
 * One forwarding method builds an unsent Retrofit Call on ApiClient.app.praises, and the caller
 * enqueues or executes it.
 */
package com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel

import androidx.lifecycle.ViewModel
import com.velrovan.rebbible.Entity.ApiEntity.parises.pariseslistbycategory.pariseslist
import retrofit2.Call

/** The praises of a category. */
class parises_viewmodel : ViewModel() {
    fun getparisesByCategoryid(category_id: String): Call<pariseslist> = ApiClient.app.praises(category_id)
}
