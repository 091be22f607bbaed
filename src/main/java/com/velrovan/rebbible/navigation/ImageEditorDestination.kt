/*
 * Turns the image editor route into a composable destination that sets utils.screenBackCondition
 * to "Imageeditor", reads index, indextext, booknum and chapternum from the back stack entry, and
 * passes them with the controller and activity to Imageedit.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.view.verseeditor.Imageedit

class ImageEditorDestination(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        utils.screenBackCondition = "Imageeditor"
        // A null bundle makes !! throw, while a missing key only gives a null string that
        // Imageedit receives unchanged.
        val arguments = it.arguments!!
        val index = arguments.getString("index")
        val arguments1 = it.arguments!!
        val indextext = arguments1.getString("indextext")
        val arguments2 = it.arguments!!
        val booknum = arguments2.getString("booknum")
        val arguments3 = it.arguments!!
        val chapternum = arguments3.getString("chapternum")
        Imageedit(navController, mainActivity, index, indextext, booknum, chapternum)
    }
}
