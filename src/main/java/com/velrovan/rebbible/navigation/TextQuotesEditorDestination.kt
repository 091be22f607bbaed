/*
 * Composable destination for the text quotes editor that sets the reading plan handler to
 * Screen.textquoteseditor.route and the back condition to "textquoteseditor". It then reads three
 * string arguments and passes them with the activity and controller to textquoteseditor.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.TextQuotes.textquoteseditor
import com.velrovan.rebbible.view.utils

class TextQuotesEditorDestination(private val mainActivity: MainActivity, private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        utils.readingplanScreenHandler = Screen.textquoteseditor.route
        utils.screenBackCondition = "textquoteseditor"
        // Missing arguments become the text "null"
        val arguments = it.arguments
        // The ?. operator tolerates a null bundle, so textquoteseditor always receives non-null
        // strings, unlike the image destinations, which use !!.
        val imagecategoryid = arguments?.getString("imagecategoryid").toString()
        val arguments1 = it.arguments
        val imagecategoryname = arguments1?.getString("imagecategoryname").toString()
        val arguments2 = it.arguments
        val index = arguments2?.getString("index").toString()
        textquoteseditor(
            mainActivity,
            navController,
            imagecategoryid,
            imagecategoryname,
            index
        )
    }
}
