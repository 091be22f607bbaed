/*
 * Shared helpers: UTF-8 URL encoding and decoding of strings, a full-screen offline message with a
 * refresh callback, a builder and a clearer for the shared menu list in CommonUIObjects, and a
 * throttle that runs an action once per rolling 24 hours. CommonMenuAdd and ClearCommonMenuList
 * both work on CommonUIObjects.commonMenuList. The builder only fills an empty list, so the list
 * must be cleared before names and enabled flags can be recomputed. API_HIT_RESTRICTION reads and
 * writes a Long timestamp in utils.sharedHelper under the key the caller passes.
 */
package com.velrovan.rebbible.commonUI

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.nonScaledSp
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.ui.theme.fer
import com.velrovan.rebbible.view.utils

import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Calendar

/**
 * Uses form-style encoding, so a space becomes "+" and reserved characters become percent escapes,
 * e.g. "a b/c" becomes "a+b%2Fc"; stringDecode reverses it.
 */
fun String.stringEncoder(): String {
    return URLEncoder.encode(this, StandardCharsets.UTF_8.toString())
}

/**
 * Turns "+" back into a space, so decoding text that was never encoded changes any literal "+"
 * into a space.
 */
fun String.stringDecode(): String {
    return URLDecoder.decode(this, StandardCharsets.UTF_8.toString())
}

/**
 * Shows an icon, a centered description and an outlined refresh button that calls
 * onClickRefreshButton; isDark only changes the description's text color.
 */
@Composable
fun NoInternetOfflineComponent(
    onClickRefreshButton: () -> Unit, isDark: Boolean, backgroundColor: Color
) {
    // The outer column fills the screen and centers the inner block both ways, with 10dp of side
    // padding.
    Column(modifier = Modifier
        .fillMaxSize()
        .background(backgroundColor)
        .padding(horizontal = 10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {

        // Wrapping the content height lets the outer column center this block; its children sit
        // 7dp apart.
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .wrapContentHeight(), verticalArrangement = Arrangement.spacedBy(7.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Image(painter = painterResource(id = R.drawable.nowifi),
                contentDescription = "",
                modifier = Modifier.size(40.dp))

            // The 5dp padding on an empty Spacer adds to the 7dp spacing, widening the gap below
            // the icon.
            Spacer(modifier = Modifier.padding(5.dp))


            // The text spans the full width so that TextAlign.Center centers wrapped lines; the
            // font size goes through nonScaledSp.
            Text(
                text = stringResource(id = R.string.no_internet_desc), modifier = Modifier.fillMaxWidth(), color = if (isDark) Color.White else Color.Black, fontSize = utils.default_fontSize.nonScaledSp, fontFamily = FontFamily(Font(R.font.regular)), textAlign = TextAlign.Center
            )


            // The button border uses the theme color fer.
            OutlinedButton(
                onClick = onClickRefreshButton,
                shape = RoundedCornerShape(20.dp),
                border = BorderStroke(2.dp, fer)
            ){
                // The label stays black whatever isDark is.
                Text(text = stringResource(id = R.string.refresh), color = Color.Black, modifier = Modifier.padding(top = 10.dp, bottom = 10.dp))
            }

        }
    }


}

/**
 * Fills the shared menu list from string resources and stored preferences. Each entry's isEnable
 * is computed once, here, so later changes to the stored values show only after
 * ClearCommonMenuList and another call.
 */
fun CommonMenuAdd(mainActivity: MainActivity) {

    // When the list already has entries, nothing is added, so repeated calls never duplicate them.
    if (CommonUIObjects.commonMenuList==null||CommonUIObjects.commonMenuList.isEmpty()){
        // Entries go in with ids 0–18 except 15, plus 26 placed right after id 3. String-keyed
        // entries are enabled when the stored value is non-empty: quotes needs either imagecatid
        // or textcatid, and bible stories also rejects "0". Int-keyed entries test != 0 or == 1,
        // and ids 13 and 14 share the readingplanisenable flag. Only the first four pass
        // menuSection. The two testament entries have an empty route, and my library appends "/0".
        CommonUIObjects.commonMenuList.addAll(listOf(
            CommonMenu(
                id = 0,
                name = mainActivity.resources.getString(R.string.oldtestament),
                icon = R.drawable.n_oldtestament,
                isEditable = false,
                isEnable = true,
                route = "",
                menuSection = listOf(5)),
            CommonMenu(
                id = 1,
                name = mainActivity.resources.getString(R.string.newtestament),
                icon = R.drawable.n_newtestament,
                isEditable = false,
                isEnable = true,
                route = "",
                menuSection = listOf(5)),

        CommonMenu(
        id = 2,
        name = mainActivity.resources.getString(R.string.wallpapers),
        icon = R.drawable.n_wallpaper,
        isEditable = true,
        isEnable = utils.sharedHelper.getString(mainActivity, "wallcatid").isNullOrEmpty().not(),
        route = Screen.wallpapercat.route,
        menuSection = listOf(5)),

        CommonMenu(
        id = 3,
        name = mainActivity.resources.getString(R.string.quotes),
        icon = R.drawable.n_image_quote,
        isEditable = true,
        isEnable = utils.sharedHelper.getString(mainActivity, "imagecatid").isNullOrEmpty().not() || utils.sharedHelper.getString(mainActivity, "textcatid").isNullOrEmpty().not(),
        route = Screen.quotes.route,
        menuSection = listOf(5)),

        CommonMenu(
        id = 26,
        name = mainActivity.resources.getString(R.string.videos),
        icon = R.drawable.n_videos,
        isEditable = true,
        isEnable = utils.sharedHelper.getString(mainActivity, "videocatid").isNullOrEmpty().not(),
        route = Screen.videocategory.route),

        CommonMenu(
        id = 4,
        name = mainActivity.resources.getString(R.string.search),
        icon = R.drawable.n_search,
        isEditable = true,
        isEnable = true,
        route = Screen.search.route),

        CommonMenu(
        id = 5,
        name = mainActivity.resources.getString(R.string.dailyverse),
        icon = R.drawable.n_dailyverse,
        isEditable = true,
        isEnable = true,
        route = Screen.daily_verse.route),

        CommonMenu(
        id = 6,
        name = mainActivity.resources.getString(R.string.mylibrary),
        icon = R.drawable.n_mylibrary,
        isEditable = true,
        isEnable = true,
        route = Screen.mylib.route + "/" + 0),

        CommonMenu(
        id = 7,
        name = mainActivity.resources.getString(R.string.label_calendar),
        icon = R.drawable.n_calendar,
        isEditable = true,
        isEnable = true,
        route = Screen.CalendarScreen.route),

        CommonMenu(
        id = 8,
        name = mainActivity.resources.getString(R.string.alarmclock),
        icon = R.drawable.n_biblealarm,
        isEditable = true,
        isEnable = true,
        route = Screen.alarmHomeScreen.route),

        CommonMenu(
        id = 9,
        name = mainActivity.resources.getString(R.string.Prayer_request),
        icon = R.drawable.prayer_request,
        isEditable = true,
        isEnable = true,
        route = Screen.Requestview.route),

        CommonMenu(
        id = 10,
        name = mainActivity.resources.getString(R.string.praises),
        icon = R.drawable.thousand_parises,
        isEditable = true,
        isEnable = utils.sharedHelper.getInt(mainActivity, "THOUSANR_PARISES_APP_ID") != 0,
        route = Screen.Praises_homeScreen.route),

        CommonMenu(
        id = 11,
        name = mainActivity.resources.getString(R.string.FM_Radio),
        icon = R.drawable.fm_icon,
        isEditable = true,
        isEnable = true,
        route = Screen.FMselector.route),

        CommonMenu(
        id = 12,
        name = mainActivity.resources.getString(R.string.label_miracle_prayers  ),
        icon = R.drawable.ic_miracle_prayers,
        isEditable = true,
        isEnable = utils.sharedHelper.getInt(mainActivity, "MIRACLE_PRAYER_APPID") != 0,
        route = Screen.miracelHome.route),

        CommonMenu(
        id = 13,
        name = mainActivity.resources.getString(R.string.readingplans),
        icon = R.drawable.n_readingplans,
        isEditable = true,
        isEnable = utils.sharedHelper.getInt(mainActivity, "readingplanisenable")==1,
        route = Screen.readingplanshome.route),

        CommonMenu(
        id = 14,
        name = mainActivity.resources.getString(R.string.module_title),
        icon = R.drawable.n_nearbychurch,
        isEditable = true,
        isEnable = utils.sharedHelper.getInt(mainActivity, "readingplanisenable")==1,
        route = Screen.description_page.route),

        CommonMenu(
        id = 16,
        name = mainActivity.resources.getString(R.string.bible_product),
        icon = R.drawable.bible_product,
        isEditable = true,
        isEnable = utils.sharedHelper.getInt(mainActivity, "PRODUCT_IS_ENABLE")==1,
        route = Screen.bibleproductCategoryScreen.route),

        CommonMenu(
        id = 17,
        name = mainActivity.resources.getString(R.string.bible_storys),
        icon = R.drawable.n_biblestory,
        isEditable = true,
        isEnable = utils.sharedHelper.getString(mainActivity, "BibleStoryAppId").isNullOrEmpty().not() && utils.sharedHelper.getString(mainActivity, "BibleStoryAppId") != "0",
        route = Screen.bibleStoryHomeScreen.route),

            CommonMenu(
                id = 18,
                name = mainActivity.resources.getString(R.string.Popular_Verses),
                icon = R.drawable.popular_verse,
                isEditable = true,
                isEnable = utils.sharedHelper.getInt(mainActivity, "POPULARVERSEAPPID")!=0,
                route = Screen.popularverse_category.route))
        )
    }


}


/**
 * Empties the shared list so the next CommonMenuAdd rebuilds every entry with current strings and
 * flags.
 */
fun ClearCommonMenuList() {

    CommonUIObjects.commonMenuList.clear()

}

/** Runs [doAPI] at most once a day per [key]; otherwise calls [todayNotavilable]. */
fun API_HIT_RESTRICTION(mainActivity: MainActivity, doAPI: ()->Unit, key: String, todayNotavilable: ()->Unit = {}){

    // A stored value of 0 means no call has been recorded under this key, so doAPI runs at once.
    if (utils.sharedHelper.getLong(mainActivity, key) == 0L){
        println("API_HIT_RESTRICTION IF --> $key || ${utils.sharedHelper.getLong(mainActivity, key)} ")

        //hit Api
        doAPI()

        // The timestamp is saved after doAPI returns. It marks that doAPI was called, not that it
        // succeeded; if doAPI throws, nothing is saved and the next call tries again.
        utils.sharedHelper.putLong(mainActivity, key, Calendar.getInstance().timeInMillis)

    }else{
        // Milliseconds since the last recorded run. If the device clock moved back, this is
        // negative and the run is refused.
        val diff = Calendar.getInstance().timeInMillis - utils.sharedHelper.getLong(mainActivity, key)
        // Each step uses integer division, which truncates. For example, 90,000,000 ms becomes
        // 90,000 s, then 1,500 min, then 25 h, then 1 day, so the run is allowed. But 86,399,999
        // ms gives 23 h and 0 days, so it is refused.
        val seconds: Int = (diff / 1000).toInt()
        val minutes: Int = seconds / 60
        val hours = minutes / 60
        val days = hours / 24

        // The limit is a rolling 24 hours from the last run, not a calendar day, so a run at 23:00
        // blocks the next one until 23:00 the following day.
        if (days >= 1){
            println("API_HIT_RESTRICTION ELSE IF --> $key || ${utils.sharedHelper.getLong(mainActivity, key)} ")
            // allow
            //hit Api
            doAPI()
            // Storing the current time restarts the 24-hour window from this run.
            utils.sharedHelper.putLong(mainActivity, key, Calendar.getInstance().timeInMillis)
        }else{
            //dont allow the content for today is not availble try again tomorrow
            todayNotavilable()
        }

    }

}
