/*
 * Rebuilds an image list passed as a JSON navigation argument and opens the single-image viewer.
 * Gson parses the imageList string into imagecatergoriesData items, and every field of each item
 * is URL-decoded into a fresh list. That list goes to singleimage together with the index and
 * value arguments, after the route and back tag have been reported to utils.
 */
package com.velrovan.rebbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.model.imagecatergoriesData
import com.velrovan.rebbible.view.image.singleimage
import com.velrovan.rebbible.view.utils
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

internal class SingleImageScreenContent(mainActivity: MainActivity, navController: NavHostController) {
    private val mainActivity = mainActivity
    private val navController = navController

    @Composable
    fun AnimatedContentScope.Content(it: NavBackStackEntry) {
        utils.setReadingplanScreenHandler(Screen.singleimage.route)
        utils.setScreenBackCondition("ImageScreen")
        val image_list = it.arguments?.getString("imageList").toString()
        // If imageList is missing, it arrives as the text "null", which Gson parses to null, so
        // the toList() call below would throw.
        val image_array1 = Gson().fromJson(image_list, Array<imagecatergoriesData>::class.java)
        val imageList1 = image_array1.toList()
        val includedimagelist = mutableListOf<imagecatergoriesData>()
        // The list arrives with URL-encoded fields; decode each one
        imageList1.iterator().forEach {
            // URLDecoder also turns + into a space, so "a%20b+c" comes out as "a b c", and a
            // literal plus has to arrive as %2B.
            val copyright = URLDecoder.decode(it.copyright, StandardCharsets.UTF_8.toString())
            val image = URLDecoder.decode(it.image, StandardCharsets.UTF_8.toString())
            val image_id = URLDecoder.decode(it.image_id, StandardCharsets.UTF_8.toString())
            val image_name = URLDecoder.decode(it.image_name, StandardCharsets.UTF_8.toString())
            includedimagelist.add(
                imagecatergoriesData(
                    copyright,
                    image,
                    image_id,
                    image_name
                )
            )
        }
        // These stay raw strings, without URL decoding, and are "null" when absent.
        val index = it.arguments?.getString("index").toString()
        val value = it.arguments?.getString("value").toString()

        singleimage(includedimagelist, index, mainActivity, navController, value)
    }
}
