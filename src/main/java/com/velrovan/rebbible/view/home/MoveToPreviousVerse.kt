/*
 * Steps the reading-plan reader back one entry through the shared indexvalue. It recomputes the
 * in-day task counter, colors the mark-as-read state from the stored read status, and updates the
 * shared day, book and chapter. It then scrolls the verse list to the entry's first verse. On
 * every call, including at index 0, it then runs the auto-interstitial check when the device is
 * online.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.navigation.timerViewModel
import com.velrovan.rebbible.view.AutoIntertialDisableState
import com.velrovan.rebbible.view.AutoIntertialLoadEnbale_DurationCheck
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.readingplans.currentday
import com.velrovan.rebbible.view.readingplans.planId
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.readingBibleViewModel.readingplanactivity_viewmodel
import com.velrovan.rebbible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel
import com.velrovan.rebbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MoveToPreviousVerse(
    private val readplanPlandetailsViewmodel: readingplanactivity_viewmodel,
    private val versereader: List<planday_activity>,
    private val markasreadcolor: MutableState<Color>,
    private val readingplansDaysdetailsAndStatusViewmodel: readingplans_daysdetails_and_status_viewmodel,
    private val verModel: verse_viewModel,
    private val scope: CoroutineScope,
    private val mainActivity: MainActivity,
    private val pagerStateforlazycolumn: LazyListState,
    private val loadinDialogAds: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // At index 0 nothing moves, but the ad check below still runs.
        if (indexvalue.value != 0) {
            // Decrementing first makes every lookup below read the previous entry.
            indexvalue.value--
            if (dayTaskIncreament.value == 1) {
                // A counter of 1 means the reader was on the day's first task, so stepping back
                // lands on the previous day's last task. For example, if that day has 3
                // activities, the counter becomes 3.
                dayTaskIncreament.value =
                    readplanPlandetailsViewmodel.getParticularPlanactivityandParticularday(
                        planId,
                        if (versereader.isEmpty()) 0 else versereader[indexvalue.value].day
                    ).size
            } else {
                // Otherwise the reader stays within the same day, one task earlier.
                dayTaskIncreament.value--
            }

            // The read status is keyed by plan, day, book, chapter and the verse string.
            var issRead: Boolean =
                readingplansDaysdetailsAndStatusViewmodel.checkIftheVerseisRead(
                    planId,
                    versereader[indexvalue.value].day,
                    versereader[indexvalue.value].booknum,
                    versereader[indexvalue.value].chapternum,
                    versereader[indexvalue.value].versenum
                )
            // Green marks an entry already read; white marks an unread one.
            markasreadcolor.value = if (issRead) {
                Color.Green
            } else {
                Color.White
            }


            currentday = versereader[indexvalue.value].day
            // The chapter's verse_num values are fetched before the coroutine starts and are used
            // only to validate the scroll target.
            val versesInChapter = verModel.getparticularChaperversecount(
                versereader[indexvalue.value].booknum.toInt(),
                versereader[indexvalue.value].chapternum.toInt()
            ).map { it.verse_num }

            utils.booknum.value = versereader[indexvalue.value].booknum.toInt()
            chapernum.value = versereader[indexvalue.value].chapternum.toInt()

            // Scroll to the first verse of the range when it exists in the chapter, else to the top
            scope.launch {
                // A versenum such as "5-9" gives 5 - 1 = 4. The list scrolls to item 4 only if 4
                // is among the chapter's verse_num values; otherwise it scrolls to item 0.
                val scrollIndex = if (versereader[indexvalue.value].versenum.isNotEmpty() &&
                    versesInChapter.contains(
                        versereader[indexvalue.value].versenum.split("-")[0].toInt() - 1
                    )
                ) {
                    versereader[indexvalue.value].versenum.split("-")[0].toInt() - 1
                } else {
                    1 - 1
                }
                pagerStateforlazycolumn!!.animateScrollToItem(scrollIndex)
            }
        }

        // The ad step is independent of whether the index moved.
        try {
            if (mainActivity.let { checkForInternet(it) })
                mainActivity?.let {
                    // The first callback requests the chapter-change ad. The second passes the
                    // loading-dialog state and scope to AutoIntertialDisableState.
                    AutoIntertialLoadEnbale_DurationCheck(
                        it,
                        { timerViewModel?.chapterChangeAdShow() },
                        { AutoIntertialDisableState(mainActivity, loadinDialogAds, scope) })
                }
        } catch (e: Exception) {
            // Errors from the ad step are printed and swallowed, so the navigation already applied
            // stays in place.
            e.printStackTrace()
        }

    }
}
