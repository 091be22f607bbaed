/*
 * Renders the home destination. It first records back-navigation state in utils, then reads four
 * string arguments from the back stack entry and passes them with the activity and controller to
 * home, then composes AutoIntertialAdsLoader.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.home.AutoIntertialAdsLoader
import com.velrovan.rebbible.view.home.home
import com.velrovan.rebbible.view.utils

internal class HomeDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        `$this$composable`: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        utils.setScreenBackCondition("HomeScreen")
        // The back handler is reset only when readingplanScreenHandler differs from the
        // readingplansdesc route; in that case the existing handler is kept.
        if (utils.readingplanScreenHandler != Screen.readingplansdesc.route)
            utils.setScreenBackHandler("Home")

        // toString on a missing argument yields the text "null", so an absent chap reaches home as
        // "null" instead of failing.
        val counter_date = (it.arguments?.getString("counter")).toString()
        val chap = (it.arguments?.getString("chap")).toString()
        val book = (it.arguments?.getString("bookname")).toString()
        val versecount = (it.arguments?.getString("versecount")).toString()
        home(
            mainActivity,
            navController,
            counter_date,
            chap, book,versecount)
        AutoIntertialAdsLoader()
    }
}
