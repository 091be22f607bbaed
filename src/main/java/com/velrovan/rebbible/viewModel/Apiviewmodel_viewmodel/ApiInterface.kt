/*
 * Declares the server calls as one Retrofit interface and builds clients for it. Each method is a
 * form-encoded POST whose relative path is joined to the base address the interface was created
 * with. A method therefore reaches its server only through the client for its group, as the
 * section comments mark: app server, commentary, chapter videos and account data. ApiClient builds
 * at most one interface per base address and keeps it in a map. It exposes one property per group
 * that asks Development for the address on each access. Results arrive as Retrofit Calls parsed by
 * Gson.
 */
package com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel

import android.os.Handler
import android.os.Looper
import com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.GetAllUserDatas.GetAllUserDatas
import com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.datasStore.Storedatas
import com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.deleteAccountApi.deleteUserAccount
import com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.delete_dataFromApi.deleteStoredatas
import com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.noteUpdateApi.noteUpdateEntity
import com.velrovan.rebbible.Entity.ApiEntity.audiobible.audiobible
import com.velrovan.rebbible.Entity.ApiEntity.chapterwisevideo.chapterwise_videos.chapterwisevideo
import com.velrovan.rebbible.Entity.ApiEntity.cmmentrybible.commentrybible
import com.velrovan.rebbible.Entity.ApiEntity.correctVerseModelClass
import com.velrovan.rebbible.Entity.ApiEntity.parises.pariseslistbycategory.pariseslist
import com.velrovan.rebbible.Entity.ApiEntity.popular_verse.popularverselist.popularModelClass
import com.velrovan.rebbible.Entity.ApiEntity.reportverseModelClass
import com.velrovan.rebbible.Entity.ApiEntity.commentanswer
import com.velrovan.rebbible.Entity.ApiEntity.commentlist
import com.velrovan.rebbible.Entity.ApiEntity.prayeranswer
import com.velrovan.rebbible.Entity.ApiEntity.prayerlist
import com.velrovan.rebbible.Entity.ApiEntity.subscriptionKey.subscriptionKey
import com.velrovan.rebbible.Utils.Development
import com.velrovan.rebbible.model.imagecatergories
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The app server's API. Every call is a form POST relative to the base address of its group. */
interface ApiInterface {
    // App server (Development().getOlyBible())
    @FormUrlEncoded @POST("appinfo")
    fun appInfo(
        @Field("user_id") user_id: String,
        @Field("device_token") device_token: String,
        @Field("app_package") app_package: String,
        @Field("lastupdatedtimestamp") lastupdatedtimestamp: String,
        @Field("exceptIds") exceptIds: String,
        @Field("responseType") responseType: String
    ): Call<audiobible>

    /**
     * Only the app package is sent; there is no date field, so the request is the same on every
     * day.
     */
    @FormUrlEncoded @POST("dailyverse")
    fun dailyverse(@Field("app_package") app_package: String): Call<com.velrovan.rebbible.Entity.ApiEntity.dailyver_verse_by_year.dailyverseList>
    /** The calendar's festivals of a year. */
    @FormUrlEncoded @POST("festivals")
    fun festivals(@Field("app_type") app_type: String, @Field("year") year: String): Call<com.velrovan.rebbible.model.festivalList>

    /**
     * bibleCategoryId is the only field, so one request serves every user of that category.
     */
    @FormUrlEncoded @POST("subscriptionkey")
    fun subscriptionKey(@Field("bibleCategoryId") bibleCategoryId: String): Call<subscriptionKey>

    /**
     * Every parameter is a String, so callers turn book, chapter and verse numbers and flags such
     * as is_live into text; all nineteen go in one form body.
     */
    @FormUrlEncoded @POST("reportverse")
    fun reportverse(
        @Field("application_name") application_name: String,
        @Field("app_package_name") app_package_name: String,
        @Field("app_name") app_name: String,
        @Field("device_udid") device_udid: String,
        @Field("device_manufacturer") device_manufacturer: String,
        @Field("device_model") device_model: String,
        @Field("app_version") app_version: String,
        @Field("os_version") os_version: String,
        @Field("app_type") app_type: String,
        @Field("language_code") language_code: String,
        @Field("country_code") country_code: String,
        @Field("is_live") is_live: String,
        @Field("book_number") book_number: String,
        @Field("chapter_number") chapter_number: String,
        @Field("verse_number") verse_number: String,
        @Field("correct_verse") correct_verse: String,
        @Field("reason") reason: String,
        @Field("application_id") application_id: String,
        @Field("login_id") login_id: String
    ): Call<reportverseModelClass>

    /**
     * Unlike reportverse it carries no book, chapter or verse, only app and device identity with
     * module_id and application_id.
     */
    @FormUrlEncoded @POST("correctverse")
    fun correctVerse(
        @Field("application_name") application_name: String,
        @Field("app_package_name") app_package_name: String,
        @Field("device_udid") device_udid: String,
        @Field("app_version") app_version: String,
        @Field("module_id") module_id: String,
        @Field("application_id") application_id: String
    ): Call<correctVerseModelClass>

    @FormUrlEncoded @POST("popularverse")
    fun popularVerse(@Field("category_id") category_id: String): Call<popularModelClass>

    @FormUrlEncoded @POST("praises")
    fun praises(@Field("category_id") category_id: String): Call<pariseslist>

    /** The FM stations (J26). */
    @FormUrlEncoded @POST("fmstations")
    fun fmStations(@Field("app_package") app_package: String): Call<com.velrovan.rebbible.view.FM.FMstationList>

    /**
     * These category and list calls take the app id; the item calls popularverse, praises and
     * textquotes take a category id instead.
     */
    @FormUrlEncoded @POST("miracleprayers")
    fun miraclePrayers(@Field("app_id") app_id: String): Call<com.velrovan.rebbible.view.MiraclePrayerList>

    @FormUrlEncoded @POST("praisecategories")
    fun praiseCategories(@Field("app_id") app_id: String): Call<com.velrovan.rebbible.view.praises.PraiseCategoryList>

    @FormUrlEncoded @POST("popularcategories")
    fun popularCategories(@Field("app_id") app_id: String): Call<com.velrovan.rebbible.view.Popularverse.popularCategoryList>

    @FormUrlEncoded @POST("images")
    fun images(@Field("app_id") app_id: String): Call<imagecatergories>

    @FormUrlEncoded @POST("textquotecategories")
    fun textQuoteCategories(@Field("app_id") app_id: String): Call<com.velrovan.rebbible.view.TextQuotes.TextQuoteCategoryList>

    @FormUrlEncoded @POST("textquotes")
    fun textQuotes(@Field("category_id") category_id: String): Call<com.velrovan.rebbible.view.TextQuotes.textquotesResponse>

    // Prayer wall (my_id empty: every prayer) and comments on a prayer or a verse (target: post_id, or
    // book_number, chapter_number and verse_number); an empty post_id or comment_id adds a new one.
    @FormUrlEncoded @POST("prayerlist")
    fun prayerList(@Field("my_id") my_id: String): Call<prayerlist>

    /**
     * tags_ids is a single form field, so any list of tags reaches the server as one string.
     */
    @FormUrlEncoded @POST("addprayer")
    fun addPrayer(
        @Field("post_id") post_id: String, @Field("user_id") user_id: String, @Field("name") name: String,
        @Field("post_text") post_text: String, @Field("tags_ids") tags_ids: String
    ): Call<prayeranswer>

    /**
     * Sends user_id beside post_id, as deletecomment does for comments.
     */
    @FormUrlEncoded @POST("deleteprayer")
    fun deletePrayer(@Field("post_id") post_id: String, @Field("user_id") user_id: String): Call<prayeranswer>

    /**
     * action is free text chosen by the caller; the interface fixes no set of values.
     */
    @FormUrlEncoded @POST("prayeraction")
    fun prayerAction(@Field("post_id") post_id: String, @Field("user_id") user_id: String, @Field("action") action: String): Call<prayeranswer>

    @FormUrlEncoded @POST("prayercomments")
    fun prayerComments(@Field("post_id") post_id: String): Call<commentlist>

    @FormUrlEncoded @POST("versecomments")
    fun verseComments(
        @Field("book_number") book_number: String, @Field("chapter_number") chapter_number: String, @Field("verse_number") verse_number: String
    ): Call<commentlist>

    /**
     * The map's entries are encoded as form fields beside the named ones: mapOf("post_id" to "17")
     * targets a prayer, while book_number, chapter_number and verse_number keys target a verse.
     */
    @FormUrlEncoded @POST("addcomment")
    fun addComment(
        @FieldMap target: Map<String, String>, @Field("comment_id") comment_id: String, @Field("user_id") user_id: String,
        @Field("name") name: String, @Field("comment") comment: String
    ): Call<commentanswer>

    @FormUrlEncoded @POST("deletecomment")
    fun deleteComment(@Field("comment_id") comment_id: String, @Field("user_id") user_id: String): Call<commentanswer>

    // Commentary (Development().getcommentrybibleUrl())
    @FormUrlEncoded @POST("commentary")
    fun commentary(
        @Field("app_id") app_id: String,
        @Field("book_number") book_number: String,
        @Field("chapter_number") chapter_number: String
    ): Call<commentrybible>

    // Chapter videos (Development().getChapterviceVideo())
    @FormUrlEncoded @POST("chaptervideo")
    fun chapterVideo(
        @Field("app_id") app_id: String,
        @Field("book_number") book_number: String,
        @Field("chapter_number") chapter_number: String
    ): Call<chapterwisevideo>

    // Account data (Development().getSoicalLoginURL())
    @FormUrlEncoded @POST("updatenote")
    fun updateNote(
        @Field("version_id") version_id: String,
        @Field("book_number") book_number: String,
        @Field("chapter_number") chapter_number: String,
        @Field("verse_number") verse_number: String,
        @Field("notes") notes: String,
        @Field("user_id") user_id: String,
        @Field("account_token") account_token: String
    ): Call<noteUpdateEntity>

    /**
     * type_id says which kind of stored item is deleted, and version, book, chapter and verse name
     * it; like the other account calls it carries user_id and account_token.
     */
    @FormUrlEncoded @POST("deletedata")
    fun deleteData(
        @Field("type_id") type_id: String,
        @Field("version_id") version_id: String,
        @Field("book_number") book_number: String,
        @Field("chapter_number") chapter_number: String,
        @Field("verse_number") verse_number: String,
        @Field("user_id") user_id: String,
        @Field("account_token") account_token: String
    ): Call<deleteStoredatas>

    /**
     * datas is one form field, so the whole batch is encoded into a single string before the call.
     */
    @FormUrlEncoded @POST("storedata")
    fun storeData(
        @Field("user_id") user_id: String,
        @Field("datas") datas: String,
        @Field("account_token") account_token: String
    ): Call<Storedatas>

    @FormUrlEncoded @POST("getalluserdatas")
    fun getAllUserDatas(
        @Field("user_id") user_id: String,
        @Field("account_token") account_token: String
    ): Call<GetAllUserDatas>

    @FormUrlEncoded @POST("deleteaccount")
    fun deleteAccount(
        @Field("user_id") user_id: String,
        @Field("reason") reason: String,
        @Field("account_token") account_token: String
    ): Call<deleteUserAccount>
}

/**
 * Retrofit clients, one per base address; the addresses come from the Development getters. The
 * callbacks run on the main thread, as Retrofit does on Android (it only detects Android on Dalvik).
 */
object ApiClient {
    /**
     * A plain HashMap, read and written only inside the synchronized api.
     */
    private val clients = HashMap<String, ApiInterface>()

    /**
     * Locks the ApiClient object, so concurrent first requests for one address cannot build two
     * clients or corrupt the map; getOrPut runs the builder only when the address is not yet a
     * key, so reading app twice builds one Retrofit and returns it both times.
     */
    @Synchronized
    fun api(baseUrl: String): ApiInterface = clients.getOrPut(baseUrl) {
        // Retrofit's baseUrl throws IllegalArgumentException when the address has a path that does
        // not end in "/", so each Development getter must supply that slash; each callback is
        // posted through a new Handler, and Gson parses the answers.
        Retrofit.Builder().baseUrl(baseUrl)
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiInterface::class.java)
    }

    /**
     * A getter, not a stored value: getOlyBible() runs on each access, and the map returns the
     * client already built for that address.
     */
    val app: ApiInterface get() = api(Development().getOlyBible())
    /**
     * Commentary and chapter videos must go through these clients; called through app, their
     * relative paths would be joined to the app server's address instead.
     */
    val commentary: ApiInterface get() = api(Development().getcommentrybibleUrl())
    val chapterVideo: ApiInterface get() = api(Development().getChapterviceVideo())
    /**
     * The account calls from updatenote to deleteaccount go through social, each with user_id and
     * account_token.
     */
    val social: ApiInterface get() = api(Development().getSoicalLoginURL())
}
