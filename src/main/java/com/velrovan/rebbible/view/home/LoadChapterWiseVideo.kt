/*
 * Starts a chapter-video fetch. It prepares the view model on the main thread, reads the saved
 * book and chapter numbers, and passes them to the view model's request with matching success and
 * error callbacks.
 */
package com.velrovan.rebbible.view.home

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.chapterwise_viewmodelclass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadChapterWiseVideo(
    mainActivity: MainActivity,
    viewmodel: homeViewmodel,
    chapterwiseViewmodel: chapterwise_viewmodelclass
) {
    // prepareChapterWiseData runs on Dispatchers.Main and finishes before the stored numbers are
    // read.
    withContext(Dispatchers.Main) {
        prepareChapterWiseData(viewmodel)
    }
    val bookNum = utils.sharedHelper.getInt(mainActivity, utils.booknum_key)
    val chapterNum = utils.sharedHelper.getInt(mainActivity, utils.chapternum)
viewmodel.ChapterwiseVideoApi(
    chapterwiseViewmodel,
    bookNum,
    chapterNum,
    ChapterWiseVideoSuccessCallback(viewmodel, bookNum, chapterNum, mainActivity),
    ChapterWiseVideoErrorCallback(viewmodel, bookNum, chapterNum, mainActivity)
)
}
