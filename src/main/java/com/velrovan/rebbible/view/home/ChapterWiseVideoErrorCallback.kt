/*
 * Runs as the error path of a chapter-video request: it replaces the view model's
 * chapterwisevideoData with a pair whose first element is false and whose payload keeps only the
 * requested book and chapter.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.Entity.ApiEntity.chapterwisevideo.chapterwise_videos.Data
import com.velrovan.rebbible.Entity.ApiEntity.chapterwisevideo.chapterwise_videos.chapterwisevideo
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R

class ChapterWiseVideoErrorCallback(
    private val viewmodel: homeViewmodel,
    private val bookNum: Int,
    private val chapterNum: Int,
    private val mainActivity: MainActivity
) : () -> Unit {
    override fun invoke() {
        // The other six Data fields are blank strings, and the message is the localized
        // something_went_wrong text followed by "0".
        viewmodel.chapterwisevideoData = (
            Pair(
                false, chapterwisevideo(
                    Data(
                        bookNum.toString(),
                        chapterNum.toString(),
                        "",
                        "",
                        "", "", "", ""
                    ),
                    mainActivity.resources.getString(R.string.something_went_wrong), "0"
                )
            )
        )
    }
}
