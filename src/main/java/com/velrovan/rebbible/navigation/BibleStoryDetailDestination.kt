/*
 * Pulls five string arguments from the back stack entry and passes them in order to detailScreen,
 * together with the activity and the controller. The animated scope goes unused.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.bible_story.detailScreen

internal class BibleStoryDetailDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
) {
    /**
     * detailScreen takes these values by position: qid, index, the sub-category flag, subcatindex
     * and question_version. All five are String, so reordering the arguments swaps their meaning
     * without a compile error.
     */
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, from: NavBackStackEntry) {
        // Keys must match the route's argument names exactly, including
        // is_sub_category_avalilable; any absent bundle or key reaches detailScreen as the text
        // "null".
        detailScreen(mainActivity,navController,
                     from.arguments?.getString("qid").toString(),
                     from.arguments?.getString("index").toString(),
                     from.arguments?.getString("is_sub_category_avalilable").toString(),
                     from.arguments?.getString("subcatindex").toString(),
                     from.arguments?.getString("question_version").toString()

        )
    }
}
