/*
 * Downloads a bible zip from a URL into the app's OBB folder under bibleList/<foldername>, unzips
 * it with a password built from zip_password and the bible category id, then updates the matching
 * entry in the stored bible list and refreshes the list shown on screen. percentage1 is set to
 * true when the task starts and back to false in onPostExecute, and progressPercentage receives
 * the download percent as bytes arrive. doInBackground returns true only after both the download
 * and the unzip finish, and onPostExecute touches stored data only on that result.
 * BibleAllIdChange is separate: it writes the chosen bible's app ids and audio settings through
 * sharedHelper and then rebuilds the menus.
 */
package com.velrovan.rebbible.view

import android.annotation.SuppressLint
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.velrovan.rebbible.Entity.ApiEntity.audiobible.BibleAudioInfo
import com.velrovan.rebbible.Entity.ApiEntity.audiobible.CopyrightInfo
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.home._loadModuleMenuList
import com.velrovan.rebbible.view.home.ModuleMenuList
import com.velrovan.rebbible.view.utils.Companion.QUIZAPPID
import com.velrovan.rebbible.view.utils.Companion.audio_bible_basepath_type
import com.velrovan.rebbible.view.utils.Companion.audio_bible_baseurl
import com.velrovan.rebbible.view.utils.Companion.audiobibleisenable
import com.velrovan.rebbible.view.utils.Companion.sharedHelper
import com.velrovan.rebbible.view.utils.Companion.texttospeechisenable
import com.velrovan.rebbible.view.utils.Companion.texttospeechlanguagecode
import com.velrovan.rebbible.view.versecompare.unzipPasswordProtectedFile
import com.velrovan.rebbible.view.versecompare.zip_password
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.Locale

// Downloads a bible zip into the OBB folder, unzips it and refreshes the stored bible list.
fun downloadBibleListScreen(
    mainActivity: MainActivity,
    percentage1: MutableState<Boolean>,
    url: String,
    foldername: String,
    name: String,
    progressPercentage: MutableState<Int> = mutableStateOf(0),
    bibleCategoryId: String, updateavilable: Int,
    dataListvalue: MutableState<List<BibleApp_StoreData>>,
    searchTextvalue: String
) {
    try {
        // The download work and its follow-up are wrapped in one anonymous AsyncTaskCoroutine. Its
        // Boolean result is the only thing that carries success from doInBackground to
        // onPostExecute.
        val downloadTask = @SuppressLint("StaticFieldLeak")
        object : utils.Companion.AsyncTaskCoroutine<Int, Boolean>() {
            override fun onPreExecute() {
                percentage1.value = true
            }
            override fun doInBackground(vararg params: Int?): Boolean? {
                try {
                    // The target is obbDir/bibleList/<foldername>. mkdirs also creates the
                    // bibleList parent if it is missing, so the first download of any bible works.
                    val storageDir = File(mainActivity.obbDir.absolutePath + "/bibleList/" + foldername)
                    if (!storageDir.exists()) {
                        storageDir.mkdirs()
                    }

                    val url = URL(url)
                    val connection: URLConnection =
                        FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
                    val httpConnection = connection as HttpURLConnection
                    httpConnection.requestMethod = "GET"
                    httpConnection.doInput = true
                    httpConnection.connect()
                    // contentLength is -1 when the server sends no length. The loop below then
                    // skips progress updates but still writes every byte.
                    val totalSize = httpConnection.contentLength

                    // The zip is saved as <name> inside the same folder it is later unzipped into.
                    val bible_File = File(storageDir, name)
                    val fos = FileOutputStream(bible_File)
                    val inputStream = httpConnection.inputStream
                    val buffer = ByteArray(1024 * 1 * 1)

                    var total = 0
                    var count: Int
                    // read returns -1 only at end of stream. count may be less than the buffer
                    // size, so only the first count bytes are written.
                    while (inputStream.read(buffer).also { count = it } != -1) {
                        total += count
                        if (totalSize > 0) {
                            // Integer percent of the bytes received so far. For example, total
                            // 512000 and totalSize 1024000 give 51200000 / 1024000 = 50. The
                            // totalSize > 0 check keeps an unknown or zero length from reaching
                            // the division.
                            val downloadPercentage = (total * 100 / totalSize)
                            progressPercentage.value = downloadPercentage
                        }
                        fos.write(buffer, 0, count)
                    }
                    fos.close()

                    // This builds the same path as bible_File, and unzipfolder below is the same
                    // directory as storageDir, so the archive is extracted next to itself.
                    val bible_Path =
                        File(mainActivity.obbDir.absolutePath + "/bibleList/" + foldername + "/" + name)

                    val unzipfolder =
                        File(mainActivity.obbDir.absolutePath + "/bibleList/" + foldername)

                    val absolutePath = bible_Path.absolutePath
                    val unzipfolder_Path = unzipfolder.absolutePath

                    // The password is zip_password with the category id appended, so it is
                    // different for each bible. For category "12" it is zip_password + "12".
                    unzipPasswordProtectedFile(
                        absolutePath, unzipfolder_Path, zip_password +
                                bibleCategoryId
                    )
                    // true only here: a failed download or unzip returns null below.
                    return true

                } catch (e: Exception) {
                }
                // Any exception thrown while connecting, writing or unzipping ends up here.
                // onPostExecute then sees null, leaves the lists untouched and only clears
                // percentage1.
                return null
            }

            override fun onPostExecute(result: Boolean?) {
                // The stored list is changed and the screen list refreshed only after a download
                // that succeeded, and when the bible list flag is set. Otherwise dataListvalue is
                // left as it is.
                if (result == true && sharedHelper.getBoolean(
                        mainActivity, "BIBLEALL_DBLIST_IS_DATA_ADDED_"
                    )
                ) {
                    // The list is changed in place with removeIf and add, then written back under
                    // the same key.
                    val bibleList = sharedHelper.getList_bibleAllList(
                        mainActivity,
                        "BIBLEALL_DBLIST_"
                    )

                    val idToFind = bibleCategoryId

                    // Find the Bible with the specified bibleCategoryId
                    val foundBible = bibleList.find { it.bibleCategoryId == idToFind }

                    // foundIndex is taken before removal so the rebuilt entry goes back into the
                    // same position. find returns the first match, so every entry that removeIf
                    // drops sits at or after foundIndex, and the index stays within the shortened
                    // list. For example, [A, B(id 7), C] becomes [A, C], and adding at index 1
                    // gives [A, new, C].
                    if (foundBible != null) {
                        val foundIndex = bibleList.indexOf(foundBible)

                        bibleList.removeIf { it.bibleCategoryId == idToFind }

                        val newBibleJson = BibleApp_StoreData(
                            foundBible.app_Audio_Basepath,
                            foundBible.app_Audio_Basepath_Type,
                            foundBible.bibleCategoryId,
                            foundBible.bibleContentURL,
                            foundBible.bibleContentURL_android,
                            foundBible.bibleImage,
                            foundBible.bibleShortDescription,
                            foundBible.bibleVersion,
                            BibleAudioInfo(
                                foundBible.bible_audio_info.audio_basepath,
                                foundBible.bible_audio_info.audio_basepath_type,
                                foundBible.bible_audio_info.is_show_mp3_audio,
                                foundBible.bible_audio_info.is_text_to_speech_available_android,
                                foundBible.bible_audio_info.is_text_to_speech_available_ios,
                                foundBible.bible_audio_info.text_to_speech_identifier_ios,
                                foundBible.bible_audio_info.text_to_speech_language_code_android,
                                foundBible.bible_audio_info.text_to_speech_language_code_ios
                            ),
                            foundBible.biblename,
                            CopyrightInfo(
                                foundBible.copyright_info.copyright_name,
                                foundBible.copyright_info.copyright_url
                            ),
                            foundBible.copyrights,
                            foundBible.country_code,
                            foundBible.country_name,
                            foundBible.global_app_version_id,
                            foundBible.image_app_id,
                            foundBible.ios_bible_active_status,
                            foundBible.isPasswordProtected,
                            foundBible.isPasswordProtected_android,
                            foundBible.is_left_to_right,
                            foundBible.is_music_enabled,
                            foundBible.is_reading_plan_enabled,
                            foundBible.is_show_MP3_Audio,
                            foundBible.bible_praises_app_id,
                            foundBible.popular_verse_app_id,
                            foundBible.language_code,
                            foundBible.language_name,
                            foundBible.is_miraculous_story_enabled,
                            foundBible.music_app_id,
                            foundBible.popup_image_app_id,
                            foundBible.questionbank_story_id,
                            foundBible.quiz_cat_id,
                            foundBible.quiz_story_id,
                            foundBible.quote_app_id,
                            foundBible.short_lang_code,
                            foundBible.sound_app_id,
                            foundBible.verse_editor_app_id,
                            foundBible.video_app_id,
                            foundBible.wallpaper_cat_id,
                            foundBible.db_password_android,
                            foundBible.nooftimesupdated,
                            2,
                            foundBible.last_fetched_timestamp,
                            foundBible.miracle_prayer_app_id,
                            foundBible.app_version_id
                        )

                        if (foundIndex != -1) {
                            bibleList.add(foundIndex, newBibleJson)
                            sharedHelper.setList_bibleAllList(
                                bibleList,
                                mainActivity,
                                "BIBLEALL_DBLIST_"
                            )
                        }
                    }

                    // searchTextvalue is a non-null String, so only the empty case matters here.
                    // Without search text, the whole stored list is shown sorted by biblename.
                    // With search text, the list is filtered and keeps its stored order.
                    dataListvalue.value = if (searchTextvalue.isNullOrEmpty()) {
                        sharedHelper.getList_bibleAllList(
                            mainActivity,
                            "BIBLEALL_DBLIST_"
                        ).sortedBy { it.biblename }
                    } else {
                        sharedHelper.getList_bibleAllList(
                            mainActivity,
                            "BIBLEALL_DBLIST_"
                        ).filter {
                            // The match ignores case on both sides, so the search "King" matches
                            // the name "king james".
                            it.biblename.lowercase().contains(searchTextvalue.lowercase(Locale.getDefault()))
                        }
                    }
                }

                // This runs whether or not the download succeeded, clearing the flag that
                // onPreExecute set.
                percentage1.value = false
            }

        }
        // The outer catch only covers building and starting the task. Failures inside
        // doInBackground are handled there and are not printed.
        downloadTask.execute()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

// Stores the app ids and audio settings of the selected bible and reloads the module menu.
fun BibleAllIdChange(mainActivity: MainActivity, appinforesponse: BibleApp_StoreData) {
    // A null id is stored as an empty string, so readers of these keys get "" instead of a missing
    // value.
    sharedHelper.putString(mainActivity, "imagecatid", appinforesponse.image_app_id ?: "")
    sharedHelper.putString(mainActivity, "textcatid", appinforesponse.quote_app_id ?: "")
    sharedHelper.putString(mainActivity, "videocatid", appinforesponse.video_app_id ?: "")
    sharedHelper.putString(mainActivity, "wallcatid", appinforesponse.wallpaper_cat_id ?: "")
    sharedHelper.putString(mainActivity, "verseditid", appinforesponse.verse_editor_app_id ?: "")
    // These int and long values are stored without a null fallback. global_app_version_id is
    // converted with toLong so it can be stored through putLong.
    sharedHelper.putInt(mainActivity, "MIRACLE_PRAYER_APPID", appinforesponse.miracle_prayer_app_id)
    sharedHelper.putInt(mainActivity, "APP_VERSION_ID", appinforesponse.app_version_id)
    println("Popularverse Appid ${appinforesponse.popular_verse_app_id}")
    sharedHelper.putInt(mainActivity, "POPULARVERSEAPPID", appinforesponse.popular_verse_app_id)
    sharedHelper.putInt(
        mainActivity,
        "THOUSANR_PARISES_APP_ID",
        appinforesponse.bible_praises_app_id
    )
    sharedHelper.putInt(
        mainActivity,
        "readingplanisenable",
        appinforesponse.is_reading_plan_enabled
    )
    sharedHelper.putString(
        mainActivity,
        "BibleStoryAppId",
        appinforesponse.questionbank_story_id ?: ""
    )
    sharedHelper.putString(
        mainActivity, "LanguageCode", appinforesponse.language_code
            ?: ""
    )
    sharedHelper.putLong(
        mainActivity,
        "GLOBAL_APP_VERSION_ID", appinforesponse.global_app_version_id.toLong()
    )
    // quiz_cat_id is passed as it stands, with no empty-string fallback like the ids above.
    sharedHelper.putString(
        mainActivity,
        QUIZAPPID, appinforesponse.quiz_cat_id
    )
    // The audio and text-to-speech keys are written only when bible_audio_info is present.
    // Otherwise the values stored for the previously selected bible stay in place.
    appinforesponse.bible_audio_info?.let {
        sharedHelper.putString(
            mainActivity, audio_bible_baseurl,
            it.audio_basepath ?: ""
        )
        sharedHelper.putString(
            mainActivity, audio_bible_basepath_type,
            it.audio_basepath_type ?: ""
        )
        sharedHelper.putString(
            mainActivity, audiobibleisenable,
            it.is_show_mp3_audio ?: ""
        )
        sharedHelper.putString(
            mainActivity, texttospeechisenable,
            it.is_text_to_speech_available_android ?: ""
        )
        sharedHelper.putString(
            mainActivity, texttospeechlanguagecode,
            it.text_to_speech_language_code_android ?: ""
        )
    }

    sharedHelper.putString(mainActivity, "POPUP_IMAGE_APPID", appinforesponse.popup_image_app_id ?: "")
    sharedHelper.putString(mainActivity, "SOUND_APPID", appinforesponse.sound_app_id ?: "")
    sharedHelper.putString(mainActivity, "MUSIC_APP_ID", appinforesponse.music_app_id ?: "")
    sharedHelper.putInt(mainActivity, "MUSIC_IS_ENABLE", appinforesponse.is_music_enabled)


    // The reading direction is stored as a string exactly as received, or as "" when it is null.
    sharedHelper.putString(
        mainActivity,
        "isLeftToRight",
        appinforesponse.is_left_to_right ?: ""
    )
    // The common menu is cleared and then added again only after every setting above has been
    // stored. A new ModuleMenuList is then sent through _loadModuleMenuList.tryEmit, and the
    // result of tryEmit is not checked.
    com.velrovan.rebbible.commonUI.ClearCommonMenuList(); com.velrovan.rebbible.commonUI.CommonMenuAdd(mainActivity)
    _loadModuleMenuList.tryEmit(ModuleMenuList())
}
