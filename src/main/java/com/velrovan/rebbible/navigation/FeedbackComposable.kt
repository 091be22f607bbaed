/*
 * Draws the feedback destination, writing its route and label into the shared utils fields and
 * passing the entry's screenName argument on to feedback.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.feedback
import com.velrovan.rebbible.view.utils

internal class FeedbackComposable(
    private val navController: NavHostController,
    private val mainActivity: MainActivity
){
    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
        p3: Composer?,
        p4: Int
    ) {
        utils.readingplanScreenHandler = Screen.feedback.route
        utils.screenBackCondition = "FeedbackScreen"
        // arguments!! throws NullPointerException if the entry carries no arguments. A missing
        // screenName becomes the text "null" through toString().
        feedback(navController, mainActivity,p2.arguments!!.getString("screenName").toString())

    }
}
