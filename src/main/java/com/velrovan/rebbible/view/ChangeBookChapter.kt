/*
 * Moves the reader one chapter or one book forward or back, reloads that chapter's first verse,
 * resets the verse, speech and scroll positions, saves the new position, and may then show an
 * automatic interstitial ad. changeBookChapter writes the shared state first and then hands ad
 * handling to AutoIntertialLoadEnbale_DurationCheck. That function checks the subscription flag
 * and the stored ad settings, and in its else branch runs AutoIntertialDisableState.
 * AutoIntertialDisableState shows an ad only once AUTO_INTERTIAL_ADS_DURATION has passed since the
 * time stored under "AutoIntertialAdKey".
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.Utils.loadinDialogAds
import com.velrovan.rebbible.view.home.chapernum
import com.velrovan.rebbible.view.home.intersitial
import com.velrovan.rebbible.view.home.text
import com.velrovan.rebbible.view.home.verseIndex
import com.velrovan.rebbible.view.utils.Companion.AUTO_INTERTIAL_ADS_DURATION
import com.velrovan.rebbible.view.utils.Companion.booknum
import com.velrovan.rebbible.view.utils.Companion.booknum_key
import com.velrovan.rebbible.view.utils.Companion.chapternum
import com.velrovan.rebbible.view.utils.Companion.interstitialAdid
import com.velrovan.rebbible.view.utils.Companion.mutipleInterstitialAdid
import com.velrovan.rebbible.view.utils.Companion.sharedHelper
import com.velrovan.rebbible.view.utils.Companion.subscriptionEnable
import com.velrovan.rebbible.view.utils.Companion.tts_currentverse
import com.velrovan.rebbible.viewModel.verse_viewModel
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun changeBookChapter(
    mainActivity: MainActivity,
    indexs: MutableState<Int>,
    verModel: verse_viewModel,
    coroutineScope: CoroutineScope,
    showtop: MutableState<Boolean>,
    isChapter: Boolean,
    pagerStateforlazycolumn: LazyListState,
    isNext: Boolean
) {
    // Writes 0 and reads it back into indexs, so speech playback starts again from the first verse
    // of the new position.
    sharedHelper.putInt(mainActivity, tts_currentverse, 0)
    indexs.value = sharedHelper.getInt(mainActivity, tts_currentverse)
    if (isChapter) {
        if (isNext) chapernum.value = chapernum.value + 1 else chapernum.value = chapernum.value - 1
    } else {
        if (isNext) booknum.value = booknum.value + 1 else booknum.value = booknum.value - 1
        // A book change always starts at chapter index 0.
        chapernum.value = 0
    }
    // Fetches verse index 0; a null result becomes "empty", and only a zero-length string turns
    // into blank text.
    var s = verModel.getverse(booknum.value, chapernum.value, 0) ?: "empty"
    text.value = AnnotatedString(if (s.length > 0) s else "")
    showtop.value = true
    coroutineScope.launch {
        pagerStateforlazycolumn.scrollToItem(index = 0)
    }

    sharedHelper.putInt(mainActivity, booknum_key, booknum.value)
    sharedHelper.putInt(mainActivity, chapternum, (chapernum.value))
    // Reads the chapter back from storage, so the state matches what was just saved.
    chapernum.value = sharedHelper.getInt(mainActivity, chapternum)
    verseIndex.value = 0

    try {

        // Ad handling runs only when a connection exists, and any exception is printed and dropped
        // so the navigation above stays in place.
        if (checkForInternet(mainActivity)) {
            // The success callback is empty here, so only the else branch, the timed ad, does
            // anything in this call.
            AutoIntertialLoadEnbale_DurationCheck(mainActivity, {
            }, elseCondition = {
                AutoIntertialDisableState(mainActivity, loadinDialogAds, coroutineScope)
            })
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}

fun AutoIntertialLoadEnbale_DurationCheck(
    mainActivity: MainActivity,
    onLoadSuccess: () -> Unit,
    elseCondition: (() -> Unit)? = null
) {
    // Ads are considered only without a subscription and when at least one interstitial ID is
    // stored.
    if (!sharedHelper.getBoolean(mainActivity, subscriptionEnable) &&
        (!sharedHelper.getString(mainActivity, interstitialAdid).isNullOrEmpty() || !sharedHelper.getString(
            mainActivity,
            mutipleInterstitialAdid
        ).isNullOrEmpty())) {
        val enableAutoAdsLoad = sharedHelper.getString(mainActivity, "ISENABLE_AUTO_ADSLOAD")
        val AUTO_ADS_LOAD_DURATION = sharedHelper.getString(mainActivity, "AUTO_ADS_LOAD_DURATION")

        // Auto-load counts as enabled only when the flag is "1" and the duration is not "0"; any
        // other values run elseCondition.
        if (enableAutoAdsLoad == "1" && AUTO_ADS_LOAD_DURATION != "0") {
            val function: () -> Unit = {

                onLoadSuccess()
            }
            function()
        }

        else{
            if (elseCondition != null)  //elseCondition=null only two parameters pass when it used
            {
                elseCondition.invoke()
            }
        }

    }

}

fun AutoIntertialDisableState(mainActivity: MainActivity,
                              loadinDialogAds :MutableState<Boolean>,coroutineScope:CoroutineScope )
{

    var lastclick = (sharedHelper.getLong(
        mainActivity,
        "AutoIntertialAdKey"
    ))
    var currentTimeMillis = Calendar.getInstance().timeInMillis
    var millis = Calendar.getInstance().timeInMillis - lastclick

    // Splits the elapsed time into whole units and discards the seconds. For example, 90,061,000
    // ms gives 1 day, 1 hour and 1 minute, so mints is 1501.
    val days = (millis / (1000 * 60 * 60 * 24)).toInt()
    val hours = ((millis - days * 86400000L) / (1000 * 60 * 60)).toInt()
    val mins = ((millis - days * 86400000L - hours * 3600000L) / (1000 * 60)).toInt()
    val mints = days * 24 * 60 + hours * 60 + mins

    // Turns the whole minutes back into milliseconds, so the comparison below works in
    // milliseconds rounded down to the minute.
    val intervalInMinutes = mints.toLong() * 60 * 1000

    if (intervalInMinutes >= AUTO_INTERTIAL_ADS_DURATION) {
        // Time interval is satisfied, show the ad.
        loadinDialogAds.value=true
        // The loading flag is set before the ad call. The time saved afterwards is the one read
        // before the ad was shown.
        intersitial(mainActivity, loadinDialogAds,coroutineScope)
        // Save the current time as the last ad display time.
        sharedHelper.putLong(mainActivity, "AutoIntertialAdKey", currentTimeMillis)
    }



}
