/*
 * Every method builds a Retrofit Call on ApiClient.social without sending it. The caller enqueues
 * or executes it, for example with the answer extension in prayerVM.kt. A Call runs only once, so
 * a retry needs clone(). The class holds no state, and each request carries user_id and
 * account_token.
 */
package com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel

import androidx.lifecycle.ViewModel
import com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.GetAllUserDatas.GetAllUserDatas
import com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.datasStore.Storedatas
import com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.deleteAccountApi.deleteUserAccount
import com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.delete_dataFromApi.deleteStoredatas
import com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.noteUpdateApi.noteUpdateEntity
import retrofit2.Call

/** The signed-in user's notes, highlights and bookmarks on the server, and account deletion. */
class SocialService_viewModel : ViewModel() {
    /**
     * The verse is addressed by version, book, chapter and verse, all as strings, so the caller
     * converts any numbers before calling.
     */
    fun UpdateNotes(
        version_id: String, booknum: String, chapternum: String, verse_num: String, notes: String,
        user_id: String, account_token: String
    ): Call<noteUpdateEntity> =
        ApiClient.social.updateNote(version_id, booknum, chapternum, verse_num, notes, user_id, account_token)

    fun DeleteDatas(
        typeid: String, version_id: String, booknum: String, chapternum: String, verse_num: String,
        user_id: String, account_token: String
    ): Call<deleteStoredatas> =
        ApiClient.social.deleteData(typeid, version_id, booknum, chapternum, verse_num, user_id, account_token)

    /**
     * The marks travel as one already serialised string in json.
     */
    fun storedatats(user_id: String, json: String, account_token: String): Call<Storedatas> =
        ApiClient.social.storeData(user_id, json, account_token)

    fun deletuseraccount(user_id: String, reasontodelete: String, account_token: String): Call<deleteUserAccount> =
        ApiClient.social.deleteAccount(user_id, reasontodelete, account_token)

    fun getAllUserDatas(user_id: String, account_token: String): Call<GetAllUserDatas> =
        ApiClient.social.getAllUserDatas(user_id, account_token)
}
