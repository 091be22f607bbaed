package com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel

import androidx.lifecycle.ViewModel
import com.velrovan.rebbible.Entity.ApiEntity.popular_verse.popularverselist.popularModelClass
import retrofit2.Call

/** The verses of a popular-verse category. */
class prayerVM : ViewModel() {
    fun popular_verse(category_id: String): Call<popularModelClass> = ApiClient.app.popularVerse(category_id)
}
