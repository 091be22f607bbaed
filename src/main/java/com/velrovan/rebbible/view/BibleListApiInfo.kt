/*
 * Loads the remote app configuration and the list of available Bibles, keeps them in shared
 * preferences, and sets the loading state of the Bible list screen. check_API_INFOwithLoader
 * builds its request from what earlier runs saved: the timestamp of the first saved Bible and the
 * comma-joined ids of all saved Bibles. When the result is "1", it writes each setting under its
 * own preference key and merges the returned Bibles into the saved list by category id. The flag
 * BIBLEALL_DBLIST_IS_DATA_ADDED_ decides between a first full save and a later merge.
 * ScreenController first writes a category id chosen by the build's application id, then either
 * picks the saved Bible with that id or starts the same request through the current activity. Its
 * UI state is one BibleListStateResponce, replaced by copy so that Compose readers see each
 * change.
 */
package com.velrovan.rebbible.view

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velrovan.rebbible.BuildConfig
import com.velrovan.rebbible.Entity.ApiEntity.audiobible.AlternativeAppData
import com.velrovan.rebbible.Entity.ApiEntity.audiobible.BibleAudioInfo
import com.velrovan.rebbible.Entity.ApiEntity.audiobible.CopyrightInfo
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.navigation.audiobible
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.audiobible_viewmodel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Fetches the Bible app info from the API, stores the returned settings and Bible entries
// in shared preferences, and then clears the loader.
fun check_API_INFOwithLoader(mainActivity: MainActivity, loader: MutableState<Boolean>) {

    // Both values start empty, so a first run with no saved list sends empty strings for the
    // timestamp and the excluded ids.
    var lastupdatedTimeStamp = ""
    var exceptIds = ""

    // Only the first saved entry's last_fetched_timestamp is sent. The merge below keeps surviving
    // older entries ahead of newly returned ones, so the first entry is the oldest one still
    // saved.
    lastupdatedTimeStamp = if (utils.sharedHelper.getBoolean(
            mainActivity,
            "BIBLEALL_DBLIST_IS_DATA_ADDED_"
        )!!
    ) {
        // The list is checked apart from the flag because the flag can be set while the saved list
        // is empty, as when the first response held no Bibles.
        if (!utils.sharedHelper.getList_bibleAllList(mainActivity, "BIBLEALL_DBLIST_").isNullOrEmpty()
        ) {
            utils.sharedHelper.getList_bibleAllList(
                mainActivity,
                "BIBLEALL_DBLIST_"
            )!!
                .first()!!.last_fetched_timestamp.toString()
        } else ""

    } else ""

    // The same flag and list checks are repeated here, so exceptIds is filled only when a
    // non-empty saved list exists.
    if (
        utils.sharedHelper.getBoolean(
            mainActivity,
            "BIBLEALL_DBLIST_IS_DATA_ADDED_"
        )!!
    ) {
        if (
            !utils.sharedHelper.getList_bibleAllList(
                mainActivity,
                "BIBLEALL_DBLIST_"
            ).isNullOrEmpty()
        ) {
            // The saved category ids are joined by commas. For example, saved ids "12" and "40"
            // give "12,40".
            exceptIds =
                utils.sharedHelper.getList_bibleAllList(
                    mainActivity,
                    "BIBLEALL_DBLIST_"
                )!!
                    .map { it.bibleCategoryId }.joinToString(",")
        }
    }

    // responceType is fixed at "1" and goes to the request as its last argument.
    var responceType = "1"

    // The view model comes from the activity's ViewModelProvider, so repeated calls with the same
    // activity share one instance. Its audiobible_viewmodel method returns a Retrofit Call that is
    // sent only by the enqueue below.
    val fetchBibleApp = ViewModelProvider(mainActivity).get(audiobible_viewmodel::class.java)

    println("Input Date Value BuildConfig.APPLICATION_ID -----> ${BuildConfig.APPLICATION_ID}  lastupdatedTimeStamp -------> $lastupdatedTimeStamp  exceptIds ------> $exceptIds responceType ------> $responceType")

    // The two leading arguments are empty strings, then come the build's application id, the
    // timestamp, the excluded ids and the response type. enqueue sends the request asynchronously
    // and calls back later, so this function returns before any setting is stored.
    fetchBibleApp.audiobible_viewmodel(
        "",
        "",
        BuildConfig.APPLICATION_ID,
        lastupdatedTimeStamp,
        exceptIds,
        responceType
    ).enqueue(object : Callback<audiobible> {

        override fun onResponse(call: Call<audiobible>, response: Response<audiobible>) {

            // getAdsManager runs on every HTTP response, successful or not, before any status is
            // checked and before the settings below are written.
            getAdsManager(mainActivity)
            // Only an HTTP success goes on to read the body. Any other status just clears the
            // loader.
            if (response.isSuccessful) {

                // The body is asserted non-null here and read again with response.body() further
                // down. Retrofit returns the same parsed object on each read.
                var audiobible: audiobible = response.body()!!

                // A result other than "1" stores nothing and leaves the saved Bible list as it
                // was, but updateDevice still runs afterwards.
                if (audiobible.result == "1") {

                    utils.sharedHelper.putString(
                        mainActivity,
                        "imagecatid",
                        audiobible.data.image_app_id!!
                    )
                    utils.sharedHelper.putString(
                        mainActivity,
                        "textcatid",
                        audiobible.data.quote_app_id!!
                    )
                    utils.sharedHelper.putString(
                        mainActivity,
                        "videocatid",
                        audiobible.data.video_app_id!!
                    )
                    utils.sharedHelper.putString(
                        mainActivity,
                        "wallcatid",
                        audiobible.data.wallpaper_cat_id!!
                    )
                    utils.sharedHelper.putString(
                        mainActivity,
                        "verseditid",
                        audiobible.data.verse_editor_app_id!!
                    )
                    //reading plan
                    utils.sharedHelper.putInt(
                        mainActivity,
                        "readingplanisenable",
                        audiobible.data.is_reading_plan_enabled!!
                    )

                    //commentry bible
                    utils.sharedHelper.putInt(
                        mainActivity,
                        "commentrybibleAPPId",
                        audiobible.data.commentry_appid!!
                    )
                    //commentry is enable
                    utils.sharedHelper.putInt(
                        mainActivity,
                        "commentrybibleisenable",
                        audiobible.data.is_commentry_enabled!!
                    )

                    //default app language selected
                    utils.sharedHelper.putString(
                        mainActivity,
                        "LanguageCode",
                        audiobible.data.language_code!!
                    )
                    // Each key is written with one type: the version id as a Long, the feature
                    // switches above as Int, and the ids as String. Each must be read back with
                    // the getter of the same type.
                    utils.sharedHelper.putLong(
                        mainActivity,
                        "GLOBAL_APP_VERSION_ID",
                        audiobible.data.global_app_version_id!!
                    )

                    // The audio settings come from the top-level data's own bible_audio_info, not
                    // from any entry in bibleAppList.
                    var bibleaudioinfo: BibleAudioInfo = response.body()!!.data.bible_audio_info


                    // audiobasedata is the same object as audiobible.data, and both names are used
                    // below to read its fields.
                    var audiobasedata: com.velrovan.rebbible.Entity.ApiEntity.audiobible.Data =
                        response.body()!!.data

                    //Audio base Bible url
                    utils.sharedHelper.putString(
                        mainActivity,
                        utils.audio_bible_baseurl,
                        bibleaudioinfo.audio_basepath!!
                    )

                    utils.sharedHelper.putString(
                        mainActivity,
                        utils.audio_bible_basepath_type,
                        bibleaudioinfo.audio_basepath_type!!
                    )

                    //audio is show mp3 audio
                    utils.sharedHelper.putString(
                        mainActivity,
                        utils.audiobibleisenable,
                        bibleaudioinfo.is_show_mp3_audio!!
                    )
                    //Push AppId
                    utils.sharedHelper.putString(
                        mainActivity,
                        utils.PUSH_APP_ID,
                        audiobasedata.push_appid!!
                    )

                    //Text to speech is enable
                    utils.sharedHelper.putString(
                        mainActivity,
                        utils.texttospeechisenable,
                        bibleaudioinfo.is_text_to_speech_available_android!!
                    )

                    //text to speech language code
                    utils.sharedHelper.putString(
                        mainActivity,
                        utils.texttospeechlanguagecode,
                        bibleaudioinfo.text_to_speech_language_code_android!!
                    )

                    //NativeBadsRowNumber
                    utils.sharedHelper.putString(
                        mainActivity,
                        utils.nativeadrow,
                        audiobasedata.show_native_ads_row!!
                    )

                    // Five fields of the nested alternative_app_data are stored under keys with
                    // the IS_BLOCKAPP_ prefix, next to the ISBLOCKED value written after them.
                    var alternative_app_data: AlternativeAppData =
                        audiobasedata.alternative_app_data

                    //alternate app link
                    utils.sharedHelper.putString(
                        mainActivity,
                        "IS_BLOCKAPP_APPLINK",
                        alternative_app_data.app_link!!
                    )
                    utils.sharedHelper.putString(
                        mainActivity,
                        "IS_BLOCKAPP_APP_LOGO",
                        alternative_app_data.app_logo!!
                    )
                    utils.sharedHelper.putString(
                        mainActivity,
                        "IS_BLOCKAPP_APPNAME",
                        alternative_app_data.app_name!!
                    )
                    utils.sharedHelper.putString(
                        mainActivity,
                        "IS_BLOCKAPP_CANCEL_BUTTON",
                        alternative_app_data.cancel_button!!
                    )
                    utils.sharedHelper.putString(
                        mainActivity,
                        "IS_BLOCKAPP_SHORT_DESCRIPTION",
                        alternative_app_data.short_description!!
                    )

                    //IS BLOCKED
                    utils.sharedHelper.putString(
                        mainActivity,
                        "ISBLOCKED",
                        audiobasedata.is_blocked!!
                    )

                    //Popup App Id
                    utils.sharedHelper.putString(
                        mainActivity,
                        "POPUP_IMAGE_APPID",
                        audiobasedata.popup_image_app_id
                    )

                    //daily recomended sound id
                    utils.sharedHelper.putString(
                        mainActivity,
                        "SOUND_APPID",
                        audiobasedata.sound_app_id
                    )

                    //daily recomended music id
                    utils.sharedHelper.putString(
                        mainActivity,
                        "MUSIC_APP_ID",
                        audiobasedata.music_app_id
                    )

                    //daily recomended music enable
                    utils.sharedHelper.putInt(
                        mainActivity,
                        "MUSIC_IS_ENABLE",
                        audiobasedata.is_music_enabled
                    )

                    //Subscriptio is enabled or not
                    utils.sharedHelper.putString(
                        mainActivity,
                        "SUBSCRIPTIONISENABLE",
                        audiobible.data.is_subscription_enabled!!
                    )

                    // BIBLECATEGORYID keeps the response's category id as a String. The selection
                    // check further down reads a different key, BIBLECATEGORYVALUE, as an Int.
                    utils.sharedHelper.putString(
                        mainActivity,
                        "BIBLECATEGORYID",
                        audiobible.data.bibleCategoryId!!
                    )

                    //Product Appid
                    utils.sharedHelper.putInt(
                        mainActivity,
                        "PRODUCT_APP_ID",
                        audiobible.data.product_app_id!!
                    )

                    //  PRODUCT EnABLE or NOT
                    utils.sharedHelper.putInt(
                        mainActivity,
                        "PRODUCT_IS_ENABLE",
                        audiobible.data.is_product_app_enabled!!
                    )

                    //survey
                    utils.sharedHelper.putInt(
                        mainActivity,
                        "SURVEY_IS_ENABLE",
                        audiobible.data.is_survey_enabled!!
                    )

                    val requiredList: List<BibleApp_StoreData>? = response.body()!!.bibleAppList?.map { Bible ->

                        BibleApp_StoreData(
                            app_Audio_Basepath = Bible.app_Audio_Basepath,
                            app_Audio_Basepath_Type = Bible.app_Audio_Basepath_Type,
                            bibleCategoryId = Bible.bibleCategoryId,
                            bibleContentURL = Bible.bibleContentURL,
                            bibleContentURL_android = Bible.bibleContentURL_android,
                            bibleImage = Bible.bibleImage,
                            bibleShortDescription = Bible.bibleShortDescription,
                            bibleVersion = Bible.bibleVersion,
                            bible_audio_info = BibleAudioInfo(
                                audio_basepath = Bible.bible_audio_info.audio_basepath,
                                audio_basepath_type = Bible.bible_audio_info.audio_basepath_type,
                                is_show_mp3_audio = Bible.bible_audio_info.is_show_mp3_audio,
                                is_text_to_speech_available_android = Bible.bible_audio_info.is_text_to_speech_available_android,
                                is_text_to_speech_available_ios = Bible.bible_audio_info.is_text_to_speech_available_ios,
                                text_to_speech_identifier_ios = Bible.bible_audio_info.text_to_speech_identifier_ios,
                                text_to_speech_language_code_android = Bible.bible_audio_info.text_to_speech_language_code_android,
                                text_to_speech_language_code_ios = Bible.bible_audio_info.text_to_speech_language_code_ios
                            ),
                            biblename = Bible.biblename,
                            copyright_info = CopyrightInfo(
                                copyright_name = Bible.copyright_info.copyright_name,
                                copyright_url = Bible.copyright_info.copyright_url
                            ),
                            copyrights = Bible.copyrights,
                            country_code = Bible.country_code,
                            country_name = Bible.country_name,
                            global_app_version_id = Bible.global_app_version_id,
                            image_app_id = Bible.image_app_id,
                            ios_bible_active_status = Bible.ios_bible_active_status,
                            isPasswordProtected = Bible.isPasswordProtected,
                            isPasswordProtected_android = Bible.isPasswordProtected_android,
                            is_left_to_right = Bible.is_left_to_right,
                            is_music_enabled = Bible.is_music_enabled,
                            is_reading_plan_enabled = Bible.is_reading_plan_enabled,
                            is_show_MP3_Audio = Bible.is_show_MP3_Audio,
                            language_code = Bible.language_code,
                            language_name = Bible.language_name,
                            is_miraculous_story_enabled = Bible.is_miraculous_story_enabled,
                            music_app_id = Bible.music_app_id,
                            popup_image_app_id = Bible.popup_image_app_id,
                            questionbank_story_id = Bible.questionbank_story_id,
                            quiz_cat_id = Bible.quiz_cat_id,
                            quiz_story_id = Bible.quiz_story_id,
                            quote_app_id = Bible.quote_app_id,
                            short_lang_code = Bible.short_lang_code,
                            sound_app_id = Bible.sound_app_id,
                            verse_editor_app_id = Bible.verse_editor_app_id,
                            video_app_id = Bible.video_app_id,
                            wallpaper_cat_id = Bible.wallpaper_cat_id,
                            db_password_android = Bible.db_password_android,
                            nooftimesupdated = Bible.nooftimesupdated,
                            isAudioDataAdded = if (utils.sharedHelper.getBoolean(
                                    mainActivity,
                                    "BIBLEALL_DBLIST_IS_DATA_ADDED_"
                                )
                            ) 1 else 0,
                            last_fetched_timestamp = audiobible.data.lastupdatedtimestamp,
                            bible_praises_app_id = Bible.bible_praises_app_id,
                            popular_verse_app_id = Bible.popular_verse_app_id,
                            miracle_prayer_app_id = Bible.miracle_prayer_app_id,
                            app_version_id = Bible.app_version_id
                        )
                    }


                    // On the first run the flag is false, so the response list is written as the
                    // whole saved list and the flag is set. Later responses take the merge branch.
                    if (!utils.sharedHelper.getBoolean(
                            mainActivity,
                            "BIBLEALL_DBLIST_IS_DATA_ADDED_"
                        )!!
                    ) {
                        // orEmpty lets a null bibleAppList still be saved as an empty list, so the
                        // flag is set and the next request sends an empty exceptIds.
                        utils.sharedHelper.setList_bibleAllList(
                            ArrayList(requiredList.orEmpty()),
                            mainActivity,
                            "BIBLEALL_DBLIST_"
                        )
                        utils.sharedHelper.putBoolean(
                            mainActivity,
                            "BIBLEALL_DBLIST_IS_DATA_ADDED_", true
                        )

                    } else {

                        //Result stored in shared preferences
                        var list: MutableList<BibleApp_StoreData>? = utils.sharedHelper.getList_bibleAllList(
                            mainActivity,
                            "BIBLEALL_DBLIST_"
                        )

                        //Result coming from API
                        val list2 = requiredList?.map { it.bibleCategoryId }


                        // Merging is by category id: every saved entry whose id appears in the
                        // response is dropped so the returned version replaces it. For example,
                        // saved [12, 40] and returned [40, 55] leave [12] here and [12, 40, 55]
                        // after the join below, holding the new 40.
                        list2?.forEach { bibleCategoryId ->

                            list!!.removeIf { it.bibleCategoryId == bibleCategoryId }

                        }

                        // If the response lists no Bibles, nothing is written back and the stored
                        // list under the key is left as it was.
                        if (!requiredList.isNullOrEmpty()) {

                            // รวม List1 และ List2
                            val combinedList = list!! + requiredList

                            utils.sharedHelper.setList_bibleAllList(
                                combinedList as ArrayList<BibleApp_StoreData>,
                                mainActivity,
                                "BIBLEALL_DBLIST_"
                            )
                        }


                    }


                    // After saving, a non-zero BIBLECATEGORYVALUE selects the stored Bible with
                    // that id. The id is compared as a string, so 40 matches bibleCategoryId "40".
                    if (utils.sharedHelper.getInt(
                            mainActivity,
                            "BIBLECATEGORYVALUE"
                        ) != 0 &&
                        utils.sharedHelper.getBoolean(
                            mainActivity,
                            "BIBLEALL_DBLIST_IS_DATA_ADDED_"
                        )!!
                    ) {

                        // The list is read back from preferences rather than taken from
                        // combinedList, so it reflects whichever branch above saved it. An id with
                        // no match gives null, and the change is skipped.
                        var responsefuture = utils.sharedHelper.getList_bibleAllList(
                            mainActivity,
                            "BIBLEALL_DBLIST_"
                        )!!.find {
                            it.bibleCategoryId == utils.sharedHelper.getInt(
                                mainActivity,
                                "BIBLECATEGORYVALUE"
                            ).toString()
                        }

                        if (responsefuture != null) {
                            (BibleAllIdChange(mainActivity, responsefuture))
                        }

                    }


                    // The loader is cleared only after all settings and the Bible list have been
                    // written, so code waiting on it reads the new values.
                    loader.value = false

                } else {
                    // A result other than "1" clears the loader without storing anything.
                    loader.value = false
                }

                // updateDevice runs for every HTTP success, including a result other than "1", and
                // always after the loader has been cleared.
                updateDevice(mainActivity)
            } else {
                // For a failing HTTP status the loader is cleared, and neither the settings nor
                // updateDevice run.
                loader.value = false
            }
        }


        // A network or parsing failure ends like a failing status: only the loader is cleared, and
        // no error is kept for the caller.
        override fun onFailure(call: Call<audiobible>, t: Throwable) {
            loader.value = false
        }


    })
}


/**
 * Hilt builds this view model with the application context, which is used for every preference
 * read and write here. All its work runs in init, once per instance: the category id is fixed
 * first, then the state is set from the saved list, or the remote request is started.
 */
@OptIn(ExperimentalStdlibApi::class)
@HiltViewModel
class ScreenController @Inject constructor(
    @ApplicationContext private val application: Context,
) : ViewModel() {






/**
 * This state is replaced only through copy in this class, never changed in place, so Compose
 * readers recompose on each new value.
 */
var uiStateBibleList = mutableStateOf(BibleListStateResponce())

init {

        // This runs first because the category check just below reads the value it writes.
        CheckISApigivenValue()



    // A category value of 0 means no id is set for this build, so there is nothing to look up and
    // the Bible list is requested instead.
    if (utils.sharedHelper.getInt(
            application,
            Config.bibleCategoryGlbalValue
        ) == 0
    ) {

        uiStateBibleList.value=uiStateBibleList.value.copy(isloading = true)
        getBibleList_if_Data_not_Exist()
    } else {
        // A saved list means an earlier request finished. The entry matching the build's category
        // id becomes getOnlyEqualData, and BibleList is cleared.
        if (utils.sharedHelper.getList_bibleAllList(
                application,
                Config.BIBLE_DB_LIST_
            ) != null
        ) {


            // The id is compared as a string because stored ids are Strings. The non-null
            // assertion after find requires the saved list to contain that id.
            val RequiredData =
                utils.sharedHelper.getList_bibleAllList(application, Config.BIBLE_DB_LIST_)!!
                    .find {
                        it.bibleCategoryId == utils.sharedHelper.getInt(
                            application,
                            Config.bibleCategoryGlbalValue
                        ).toString()
                    }!!

            uiStateBibleList.value=uiStateBibleList.value.copy(getOnlyEqualData = RequiredData!!, isloading = true, BibleList = null)
        } else {
           // With no saved list yet, loading is shown and the request is started. This instance
           // does not read the list the request produces.
           uiStateBibleList.value=uiStateBibleList.value.copy(isloading = true, BibleList = null)
            getBibleList_if_Data_not_Exist()
        }

    }


}


/**
 * Nothing in this class observes the outcome of the request. init reads the stored list only once,
 * when the instance is created.
 */
fun getBibleList_if_Data_not_Exist() {
    // The loader handed in here is a new state object. Clearing it inside the request does not
    // change isloading in uiStateBibleList. The request needs the running activity, which the
    // injected application context is not.
    check_API_INFOwithLoader(utils.activity!!, mutableStateOf(true))
}

/**
 * Maps the build's application id to a fixed category id and writes it under
 * Config.bibleCategoryGlbalValue on every construction, overwriting any earlier value. An id not
 * listed writes nothing, so the previously stored value stays.
 */
private fun CheckISApigivenValue() {
    println(BuildConfig.APPLICATION_ID)
    // Each test is an exact string match against BuildConfig.APPLICATION_ID, which is fixed per
    // build, so at most one branch of this chain runs.
    if ((BuildConfig.APPLICATION_ID == "com.velrovan.onlybible")) {
        utils.sharedHelper.putInt(
            application,
            Config.bibleCategoryGlbalValue,
            283
        )
    } else if ((BuildConfig.APPLICATION_ID == "com.velrovan.rebbible")) {
        utils.sharedHelper.putInt(
            application,
            Config.bibleCategoryGlbalValue,
            279
        )
    } else if ((BuildConfig.APPLICATION_ID == "com.velrovan.siya")) {
        utils.sharedHelper.putInt(
            application,
            Config.bibleCategoryGlbalValue,
            218
        )
    } else if ((BuildConfig.APPLICATION_ID == "com.velrovan.kingjamesbibleversion")) {
        utils.sharedHelper.putInt(
            application,
            Config.bibleCategoryGlbalValue,
            290
        )
    } else if ((BuildConfig.APPLICATION_ID == "com.velrovan.offlineyazarbible")) {
        utils.sharedHelper.putInt(
            application,
            Config.bibleCategoryGlbalValue,
            301
        )
    } else if ((BuildConfig.APPLICATION_ID == "com.velrovan.barktmakkoy")) {
        utils.sharedHelper.putInt(
            application,
            Config.bibleCategoryGlbalValue,
            257
        )
    }else if ((BuildConfig.APPLICATION_ID == "com.velrovan.siya")) {
        utils.sharedHelper.putInt(
            application,
            Config.bibleCategoryGlbalValue,
            218
        )
    }

}


}


/**
 * Immutable screen state. isloading tells whether a load is under way, BibleList holds a list of
 * Bibles, and getOnlyEqualData holds the one Bible matching the category id. By default nothing is
 * loading and both are null.
 */
data class BibleListStateResponce(

    val isloading: Boolean = false,
    val BibleList: List<BibleApp_StoreData?>?=null,
    val getOnlyEqualData: BibleApp_StoreData?=null
)
