package com.velrovan.rebbible.viewModel

import androidx.lifecycle.ViewModel
import com.velrovan.rebbible.model.imagecatergories
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.ApiClient
import retrofit2.Call

/** The image-category call (Imageshow, Retrofit). */
class newviewmodel : ViewModel() {
    /** The images of the app id's category (the popup images under POPUP_IMAGE_APPID). */
    fun Imageshow(appId: String): Call<imagecatergories> = ApiClient.app.images(appId)
}
