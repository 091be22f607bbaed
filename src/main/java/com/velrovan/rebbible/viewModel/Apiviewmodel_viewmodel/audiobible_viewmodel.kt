/*
 * Both methods return unsent Retrofit Calls on ApiClient.app and keep no state.
 */
package com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel

import androidx.lifecycle.ViewModel
import com.velrovan.rebbible.Entity.ApiEntity.audiobible.audiobible
import com.velrovan.rebbible.Entity.ApiEntity.subscriptionKey.subscriptionKey
import retrofit2.Call

/** App info and Bible list (check_API_INFOwithLoader), and the subscription plans. */
class audiobible_viewmodel : ViewModel() {
    /**
     * This is an ordinary member even though it shares the class's name. Its six strings go to
     * appInfo in the same order, so swapping two of them still compiles.
     */
    fun audiobible_viewmodel(
        user_id: String,
        device_token: String,
        app_package: String,
        lastupdatedtimestamp: String,
        exceptIds: String,
        responseType: String
    ): Call<audiobible> = ApiClient.app.appInfo(
        user_id, device_token, app_package, lastupdatedtimestamp, exceptIds, responseType
    )

    fun subscriptionKey(bibleCategoryId: String): Call<subscriptionKey> =
        ApiClient.app.subscriptionKey(bibleCategoryId)
}
