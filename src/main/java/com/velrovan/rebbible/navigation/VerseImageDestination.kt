/*
 * Composable destination that sets utils.screenBackCondition to "quotesImage", reads three
 * arguments from the back stack entry and shows verseimage with them.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.view.verseeditor.verseimage

class VerseImageDestination(private val mainActivity: MainActivity, private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        utils.screenBackCondition = "quotesImage"
        val arguments = it.arguments!!
        // verseimage takes the "indextext" value as its index, whereas the category destination
        // passes "index". A null bundle makes !! throw, and a missing key yields null.
        val index = arguments.getString("indextext")
        val arguments1 = it.arguments!!
        val booknum = arguments1.getString("booknum")
        val arguments2 = it.arguments!!
        val chapternum = arguments2.getString("chapternum")

        verseimage(mainActivity, navController, index, booknum, chapternum)
    }
}
