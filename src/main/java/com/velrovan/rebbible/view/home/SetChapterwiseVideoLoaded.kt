/*
 * Sets chapterwisevideoData's first flag to true, leaving the stored video untouched.
 */
package com.velrovan.rebbible.view.home

suspend fun setChapterwiseVideoLoaded(viewmodel: homeViewmodel) {
    viewmodel.chapterwisevideoData = viewmodel.chapterwisevideoData.copy(
        first = true,
    )
}
