/*
 * Initialises the home reading screen once, guarded by firstTimeInit, and an optional once-a-day
 * upload of offline edits. It restores the book and chapter from shared preferences unless the
 * reading-plan description screen is active. It then sets the title, chapter count, start verse
 * and the text at the saved TTS verse. When online with a stored user_id, syncOfflineData uploads
 * unsynced notes, highlights or bookmarks through LoginApis.
 */
package com.velrovan.rebbible.view.home

import android.text.TextUtils

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.buildAnnotatedString
import androidx.lifecycle.ViewModelProvider

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.loginscreen.LoginApis
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.BibleBookEvent
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel

import java.util.Calendar

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun homeUiInit(
    count: String,
    chap: String,
    name: String,
    verseCount: String,
    mainActivity: MainActivity,
    chapter_count: Ref.IntRef,
    homeViewmodel: homeViewmodel,
    bibleBookViewModel: BibleViewModel,
    bookNameFromBookNum: String,
    chapterCountFromBookNum: Int,
    firstTimeInit: MutableState<Int>,
    textBlinker: MutableState<Color>,
    versevalue: State<VerseScreenUiUpdate>,
    loginApis: LoginApis
) {

    // Runs only while the flag is 0; it is set to 1 at the end, so later calls with the same state
    // do nothing.
    if (firstTimeInit.value == 0) {


        // Arguments arrive as text, so a missing one is the literal "null"; any one present
        // selects this branch.
        if (count != "null" || chap != "null" || name != "null" || verseCount != "null"){
            if (utils.readingplanScreenHandler != Screen.readingplansdesc.route){
                utils.booknum.value = utils.sharedHelper.getInt(mainActivity, utils.booknum_key)
                chapernum.value = utils.sharedHelper.getInt(mainActivity, utils.chapternum)
            }

            bookTitle = bookNameFromBookNum
            chapter_count.element = chapterCountFromBookNum
            // "12" gives 12; empty text or text with non-digits, including spaces, gives 0.
            startIndex.value =
                if (verseCount.isNotEmpty() && TextUtils.isDigitsOnly(verseCount)) verseCount.trim().toInt() else 0
            // The blink runs on the main dispatcher; an exception is printed and the rest of the
            // setup still runs.
            try {
                withContext(Dispatchers.Main) {
                    homeUiTextBlink(textBlinker)
                }

            } catch (ex: Exception) {
                ex.printStackTrace();
            }


        } else {
            if (utils.readingplanScreenHandler != Screen.readingplansdesc.route){
                utils.booknum.value = utils.sharedHelper.getInt(mainActivity, utils.booknum_key)
                chapernum.value = utils.sharedHelper.getInt(mainActivity, utils.chapternum)
            }


            bookTitle = bookTitle

            // Chapter count comes from the view model event for the current book; a null count
            // becomes 0.
            chapter_count.element = homeViewmodel.BibleBookEvent(
                BibleBookEvent.GetChapterCountByBookNumber,
                bibleBookViewModel,
                utils.booknum.value
            ).chapterCount ?: 0
            // -1 marks that no starting verse was requested.
            startIndex.value = -1
        }

        tempbooknumber = utils.booknum.value
        val checkChapterCount =
            readName.firstOrNull { it.book_num == utils.booknum.value }
        chaptercount = if (checkChapterCount != null) checkChapterCount.chapter_count!! else 0
        tts_index.value = utils.sharedHelper.getInt(mainActivity, utils.tts_currentverse)

        // An index at or past the list end falls back to verse 0; an empty verse list gives empty
        // text.
        text.value = buildAnnotatedString {
            if (versevalue.value.verseList.isNotEmpty()) {
                append(versevalue.value.verseList[if (tts_index.value < versevalue.value.verseList.size) tts_index.value else 0].content)
            } else {
                append("")
            }

        }

        if (bookTitle.isEmpty()) bookTitle = mainActivity.resources.getString(R.string.gensis)


        // Sync needs both a network connection and a non-empty stored user_id.
        if (checkForInternet(mainActivity)) {
            if (!utils.sharedHelper.getString(mainActivity, "user_id").isNullOrEmpty()) {

                // Offline data is synced on first run and then at most once a day
                if (utils.sharedHelper.getLong(
                        mainActivity,
                        "API_HIT_DATE_OFFLINE_DATA_SYNC"
                    ) == 0L
                ) {
                    println("API_HIT_RESTRICTION IF --> API_HIT_DATE_OFFLINE_DATA_SYNC || ${
                        utils.sharedHelper.getLong(
                            mainActivity,
                            "API_HIT_DATE_OFFLINE_DATA_SYNC"
                        )
                    } ")
                    syncOfflineData(mainActivity,loginApis)

                    // The timestamp is written after the call whether or not syncOfflineData found
                    // anything to upload.
                    utils.sharedHelper.putLong(
                        mainActivity,
                        "API_HIT_DATE_OFFLINE_DATA_SYNC",
                        Calendar.getInstance().timeInMillis
                    )
                } else {
                    val diff = Calendar.getInstance().timeInMillis - utils.sharedHelper.getLong(
                        mainActivity,
                        "API_HIT_DATE_OFFLINE_DATA_SYNC"
                    )
                    // Integer division of the elapsed milliseconds; for example, 90,000,000 ms
                    // gives days 1, hours 1, mins 0, so 24 hours must pass before the next sync.
                    val days = (diff / (1000 * 60 * 60 * 24)).toInt()
                    val hours = ((diff - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60)).toInt()
                    val mins = ((diff - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60)).toInt()
                    if (days >= 1) {
                        println("API_HIT_RESTRICTION ELSE IF --> API_HIT_DATE_OFFLINE_DATA_SYNC || ${utils.sharedHelper.getLong(mainActivity, "API_HIT_DATE_OFFLINE_DATA_SYNC")} " )
                        syncOfflineData(mainActivity, loginApis)
                        utils.sharedHelper.putLong(
                            mainActivity,
                            "API_HIT_DATE_OFFLINE_DATA_SYNC",
                            Calendar.getInstance().timeInMillis
                        )

                    }
                }
            }
        }

        firstTimeInit.value = 1
    }
}

/**
 * Reads activity-scoped view models, so it sees the same lists the screens fill. Only the first
 * offline entry of each list is checked. An upload starts if the first offline note has text, the
 * first offline highlight has a colour, or any offline bookmark exists.
 */
private fun syncOfflineData(mainActivity: MainActivity, loginApis: LoginApis) {
    val highlight_viewModel =
        ViewModelProvider(mainActivity).get(verseColorSaver_viewModel::class.java)
    val bookmark_viewModel = ViewModelProvider(mainActivity).get(Bookmark_viewModel::class.java)
    val note_viewModel = ViewModelProvider(mainActivity).get(Note_viewModel::class.java)
    val getNoteOffline = note_viewModel.noteLiveData_list.firstOrNull {
        it.isOnline == false
    }

    if (!getNoteOffline?.note.isNullOrEmpty() || !highlight_viewModel.allDatas.firstOrNull {
            it.isOnline == false
        }?.verseColor.isNullOrEmpty() || bookmark_viewModel.allBookList.firstOrNull {
            it.isOnline == false
        } != null){
        // Shows the loader before the upload call; the !! relies on the caller having checked
        // user_id.
        gettingOfflineDataLoader.value=true
        loginApis.insert_OfflineDatas(mainActivity,utils.sharedHelper.getString(mainActivity, "user_id")!!)
    }
}
