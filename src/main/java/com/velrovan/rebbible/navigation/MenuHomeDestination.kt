/*
 * Renders menuscreenHome as a navigation destination, but first resets navigation state that is
 * shared through utils, setOneTimeCall and setDemourl.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.menuscreenHome
import com.velrovan.rebbible.view.setDemourl
import com.velrovan.rebbible.view.setOneTimeCall
import com.velrovan.rebbible.view.utils

internal class MenuHomeDestination(private val navController: NavHostController,
                                          private val mainActivity: MainActivity
) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        // These writes sit directly in the composable body, so they run again on every
        // recomposition, not only when the destination is first entered.
        utils.readingplanScreenHandler=Screen.hambarMenuScreen.route
        utils.screenBackHandler="Menu"
        setOneTimeCall(false)
        utils.screenBackCondition="menuscreenHome"

        // remember keeps this empty-string MutableState across recompositions, and menuscreenHome
        // gets the holder itself, so it can change the value.
        var msg = remember { mutableStateOf("") }
        setDemourl("")
        menuscreenHome(navController, mainActivity,msg)
    }
}
