package com.velrovan.rebbible.view.chapterwise_video

import androidx.navigation.NavOptionsBuilder

import com.velrovan.rebbible.navigation.Screen

// Removes the video list and video detail screens from the back stack.
internal fun NavOptionsBuilder.viewAllVideosNavOptions() {
	popUpTo(
	    route = "${Screen.ViewAllVideos.route}/{videoList}"
	) {
		// Pops the matched screen itself as well, not only the screens above it.
		inclusive = true
	}
	popUpTo(
	    route = "${Screen.ChapterwiseVideoDetailScreen.route}/{videoDetails}"
	) {
		inclusive = true
	}
}
