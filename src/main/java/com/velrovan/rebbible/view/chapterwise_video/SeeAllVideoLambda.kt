/*
 * Fills a lazy grid with video cards. Each entry is copied into a new Data, given a remembered
 * click handler that opens the player with that entry, and shown with text colors chosen by
 * isDark.
 */
package com.velrovan.rebbible.view.chapterwise_video

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

import com.velrovan.rebbible.Entity.ApiEntity.chapterwisevideo.chapterwise_videos.Data

// Grid content of SeeAllVideo: one video card per entry of videoList.
internal fun LazyGridScope.seeAllVideoGridContent(
	videoList: List<Data>,
	ScreenWidth: Int,
	NavigateToPlayerScreen: (Data) -> Unit,
	isDark: Boolean,
) {
	// No key is passed, so grid items are identified by their position in videoList.
	items(videoList) { data ->
	    val cardData = Data(
	        data.book_num,
	        data.chapter_id,
	        data.id,
	        data.version_id,
	        data.videoDuration,
	        data.video_name,
	        data.video_thumbimage,
	        data.video_url
	    )
	    // Keyed on the callback and the entry, so the same lambda is reused on recomposition until
	    // either one changes.
	    val onItemsClick = remember(NavigateToPlayerScreen, data) {
	        { selectedVideo: String ->
	            NavigateToPlayerScreen(data)
	        }
	    }
	    // The card gets the full screen width as given.
	    SingleVideoCard(
	        width = ScreenWidth,
	        onItemsClick = onItemsClick,
	        data = cardData,
	        itemTextColor = if (isDark) Color.White else Color.Black,
	        itemDateColor = if (isDark) Color.LightGray else Color.Gray
	    )
	}
}
