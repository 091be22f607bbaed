/*
 * Shows the chapterwise video view. It passes ChapterUI the navigation callback, the view model's
 * chapterwisevideoData, a color parsed from theme, and a tablet flag.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.velrovan.rebbible.Entity.ApiEntity.chapterwisevideo.chapterwise_videos.Data
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.chapterwise_video.ChapterUI
import com.velrovan.rebbible.view.utils

class LazyScrollViewChapterUiA(
    private val onNavigateChapterVideoDetails: (Data) -> Unit,
    private val homeViewmodelObj: homeViewmodel,
    private val theme: String,
    private val mainActivity: MainActivity,
) {

    /**
     * theme must be a string android.graphics.Color.parseColor accepts, such as "#RRGGBB";
     * otherwise composition fails with IllegalArgumentException.
     */
    @Composable
    fun Content() {
        /*Chapterwisevideo view*/
        ChapterUI(
            onNavigateChapterVideoDetails,
            homeViewmodelObj.chapterwisevideoData,
            Color(android.graphics.Color.parseColor(theme)),
             utils.isTabDevice(mainActivity)
        )

    }

}
