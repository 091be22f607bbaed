/*
 * Both methods forward their strings in order to ApiClient.app and return unsent Retrofit Calls,
 * keeping no state.
 */
package com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel

import androidx.lifecycle.ViewModel
import com.velrovan.rebbible.Entity.ApiEntity.correctVerseModelClass
import com.velrovan.rebbible.Entity.ApiEntity.reportverseModelClass
import retrofit2.Call

/** Reports of a wrong verse, and the corrected verses. */
class reportverse_viewmodel : ViewModel() {
    /**
     * All nineteen parameters are String and passed by position, so two swapped arguments still
     * compile; keep the order matched to reportverse's service declaration. Book, chapter and
     * verse numbers and is_live go as text.
     */
    fun reportverse(
        application_name: String, app_package_name: String, app_name: String, device_udid: String,
        device_manufacturer: String, device_model: String, app_version: String, os_version: String,
        app_type: String, language_code: String, country_code: String, is_live: String,
        book_number: String, chapter_number: String, verse_number: String, correct_verse: String,
        reason: String, application_id: String, login_id: String
    ): Call<reportverseModelClass> = ApiClient.app.reportverse(
        application_name, app_package_name, app_name, device_udid, device_manufacturer, device_model,
        app_version, os_version, app_type, language_code, country_code, is_live, book_number,
        chapter_number, verse_number, correct_verse, reason, application_id, login_id
    )

    /**
     * This is the same positional pass-through with six strings, and Module_Id and Application_Id
     * are sent as text too.
     */
    fun GetCorrectData(
        ApplicationName: String,
        AppPackageName: String,
        Device_UdId: String,
        ApplicationVersion: String,
        Module_Id: String,
        Application_Id: String
    ): Call<correctVerseModelClass> = ApiClient.app.correctVerse(
        ApplicationName, AppPackageName, Device_UdId, ApplicationVersion, Module_Id, Application_Id
    )
}
