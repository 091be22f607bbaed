/*
 * Maps a prayer-detail route onto PrayerDetailview. It reads twelve arguments from the back stack
 * entry, converts six of them to Int, and passes them all with the activity and controller. The
 * string fields tolerate missing values, but the numeric ones do not, so the route must supply all
 * six numbers.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.PrayerRequest.PrayerDetailview

internal class PrayerDetailDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {


    @Composable

    operator fun invoke(
        `$this$composable`: AnimatedContentScope,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // A missing string argument becomes the literal text "null" rather than null, so
        // PrayerDetailview always receives non-null strings.
        val name = it.arguments?.getString("name").toString()
        val post_id = it.arguments?.getString("post_id").toString()
        val time_of_post_status =
            it.arguments?.getString("time_of_post_status").toString()
        // Numeric arguments are required; a missing one throws
        val count_of_amen =
            it.arguments?.getString("count_of_amen")
                .let { Integer.parseInt(it!!) }
        // Inside let, it is the nullable string and shadows the back stack entry. Integer.parseInt
        // also throws NumberFormatException on non-numeric text: "3" becomes 3, but "abc" fails.
        val count_of_praying =
            it.arguments?.getString("count_of_praying")
                .let { Integer.parseInt(it!!) }
        val count_of_command =
            it.arguments?.getString("count_of_command")
                .let { Integer.parseInt(it!!) }
        val prayer_reqtext = it.arguments?.getString("post_text").toString()
        val tags_ids = it.arguments?.getString("tags_ids").toString()
        val fromprayerreq =
            it.arguments?.getString("fromprayerreq")
                .let { Integer.parseInt(it!!) }
        val edit_status =
            it.arguments?.getString("edit_status")
                .let { Integer.parseInt(it!!) }
        // The route argument is named index, but it is stored and passed as position.
        val position =
            it.arguments?.getString("index")
                .let { Integer.parseInt(it!!) }
        val user_id = (it.arguments?.getString("user_id")).toString()
        // The argument order here differs from the reading order above: user_id comes before
        // edit_status, and fromprayerreq goes last, so it must follow PrayerDetailview's parameter
        // list.
        PrayerDetailview(
            mainActivity, navController,
            name,
            post_id,
            time_of_post_status,
            count_of_amen,
            count_of_praying,
            count_of_command,
            prayer_reqtext,
            tags_ids,
            user_id,
            edit_status,
            position, fromprayerreq
        )
    }
}
