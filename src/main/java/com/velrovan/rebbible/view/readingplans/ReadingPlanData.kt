package com.velrovan.rebbible.view.readingplans

import androidx.compose.runtime.mutableStateListOf
import androidx.navigation.NavHostController
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.readingbible_category
import com.velrovan.rebbible.Utils.Development
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

// The reading-plan host (J34): its categories and plans (Development().getReadingPlanUrl()) and a
// plan's daily passages (Development().getReadingPlanUrlplanDetailsbyPlanId() + the plan id), and
// the state the plan screens share.

/** A plan as the host lists it; days is its number of days. */
data class ReadingPlan(val planId: String, val categoryId: String, val plan_name: String, val plan_description: String, val plan_image: String, val days: Int)
data class PlanList(val result: String, val data: List<ReadingPlan>?)
data class CategoryList(val result: String, val data: List<readingbible_category>?)
/** A plan and its passages (day, booknum, chapternum, versenum; numbers as the Bible database has them). */
data class PlanDetails(val result: String, val data: ReadingPlan?, val activities: List<planday_activity>?)
/** A duration chip of the plans list: its label and the number of days it keeps ("" keeps all). */
data class PlanDuration(val plans: String, val count: String)

interface ReadingPlanApi {
    @FormUrlEncoded @POST("categories")
    fun categories(@Field("language_code") language_code: String): Call<CategoryList>

    /** The plans of a category, of a number of days, or whose name or description holds search ("" leaves each out). */
    @FormUrlEncoded @POST("plans")
    fun plans(@Field("category_id") category_id: String, @Field("days") days: String, @Field("search") search: String): Call<PlanList>

    @GET("{planId}")
    fun planDetails(@Path("planId") planId: String): Call<PlanDetails>
}

private fun api(url: String) = Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create()).build()
    .create(ReadingPlanApi::class.java)

/** The answer of a host call, null when it fails. */
suspend fun <T> readingPlanCall(call: (ReadingPlanApi) -> Call<T>, details: Boolean = false): T? = withContext(Dispatchers.IO) {
    runCatching {
        call(api(if (details) Development().getReadingPlanUrlplanDetailsbyPlanId() else Development().getReadingPlanUrl())).execute().body()
    }.getOrNull()
}

/** The plans of the category opened last (plansbycategory). */
val currentCategoryPlanList = mutableStateListOf<ReadingPlan>()
var category_name = ""
var categoryId = ""
/** 0: the category's plans are fetched again when its screen opens. */
var apiWorkRestriction = 0
/** The duration chips of the overall plans list. */
var plandurations = listOf(PlanDuration("All", ""))
/** 0: the duration's plans are fetched again. */
var apiCallStopOnce_dayPlan = 0
/** The first visible item of the overall plans list; 0 opens it at the top. */
var overallplansscreenlazylistState_reinitialize = 0

fun categoryClickAction(categories: Ref.ObjectRef<List<readingbible_category>>, index: Int, navController: NavHostController) =
    OpenCategoryPlans(categories, index, navController)()
