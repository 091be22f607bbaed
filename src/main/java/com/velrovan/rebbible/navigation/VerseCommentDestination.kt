/*
 * Renders the commentview screen for one verse, taking book, chapter and verse numbers as strings
 * from the route arguments.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.versecomment.commentview

internal class VerseCommentDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        // A missing argument bundle or key gives the text "null" through toString(), never a
        // Kotlin null. So commentview must cope with that literal string.
        val book = it.arguments?.getString("booknum").toString()
        val chapter = it.arguments?.getString("chapternum").toString()
        val verse = it.arguments?.getString("versenum").toString()
        // The three values are passed by position, in the order book, chapter, verse.
        commentview(mainActivity,navController,book,chapter,verse)
    }
}
