/*
 * Wraps the bible story "my library" screen as a destination, passing the stored activity and nav
 * controller to biblestory_mylibrary whenever it is invoked.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.bible_story.biblestory_mylibrary

internal class BibleStoryMyLibraryDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController,
) {
    /**
     * No route arguments are read from the back stack entry, so the screen gets only the two
     * constructor values.
     */
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, from: NavBackStackEntry) {
        biblestory_mylibrary(mainActivity,navController)
    }
}
