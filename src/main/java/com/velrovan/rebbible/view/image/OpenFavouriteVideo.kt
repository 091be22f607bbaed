/*
 * When invoked, stores the tapped index, refreshes the shared favourite video list in reverse
 * order if the view model is set, and navigates to the favourite video screen.
 */
package com.velrovan.rebbible.view.image

import androidx.navigation.NavController
import com.velrovan.rebbible.Entity.roomEntity.VideoEntity
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.video.setAllFavVideoList
import com.velrovan.rebbible.view.video.setVideoId
import com.velrovan.rebbible.view.video.videoViewModule

class OpenFavouriteVideo(
    private val index: Int,
    private val navController: NavController,
    private val allvideofavourite: List<VideoEntity>
) : () -> Unit {


    override fun invoke() {
        setVideoId(index)
        if (videoViewModule != null) {
            setAllFavVideoList(videoViewModule!!.AllvideoAfterDelete().reversed())
        }

        // The route carries the index and that entry's video_id, so an index outside the list
        // throws before navigating.
        navController.navigate(Screen.videofav.route + " /" + index + " /" + allvideofavourite.get(
            index).video_id)


    }
}
