/*
 * Renders the popularverse screen for one category, reading the category id and display name from
 * the route arguments.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.Popularverse.popularverse

internal class PopularVerseDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        // If the arguments or the key are missing, toString() on null gives the text "null", so
        // popularverse then receives that string instead of a Kotlin null.
        val category= it.arguments?.getString("category").toString()
        val categoryName= it.arguments?.getString("categoryname").toString()
        // The "category" argument becomes category_id, and "categoryname" becomes category_name.
        popularverse(mainActivity,navController, category_name = categoryName, category_id = category)
    }
}
