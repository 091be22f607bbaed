/*
 * Composable destination for the same verseimage screen that sets utils.screenBackCondition to
 * "quotesImagecategory" and takes its index from the "index" argument rather than "indextext".
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.view.verseeditor.verseimage

class VerseImageFromCategoryDestination(private val mainActivity: MainActivity, private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {

        // Apart from the argument key, this back condition value is the only difference from
        // VerseImageDestination, and the verseimage call has the same shape.
        utils.screenBackCondition = "quotesImagecategory"

        val arguments = it.arguments!!
        val index = arguments.getString("index")
        val arguments1 = it.arguments!!
        val booknum = arguments1.getString("booknum")
        val arguments2 = it.arguments!!
        val chapternum = arguments2.getString("chapternum")

        verseimage(mainActivity, navController, index, booknum, chapternum)
    }
}
