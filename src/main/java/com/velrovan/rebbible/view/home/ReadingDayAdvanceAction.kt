/*
 * Handles a tap on the forward arrow of a reading-plan day. While later verses remain, it either
 * steps to the next task or, on the day's last task, records every day task as read and opens the
 * plan description screen. Stepping updates the shared counters, the mark-as-read color, the
 * current day, the book and chapter values and the list scroll. At the final verse it records the
 * day's tasks, checks whether the whole plan is done, stores a completion time, and then either
 * raises the completion flag or navigates. Every path then tries an interstitial check when a
 * network is available.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.AutoIntertialLoadEnbale_DurationCheck
import com.velrovan.rebbible.view.readingplans.planId
import com.velrovan.rebbible.view.readingplans.setCurrentday
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.readingBibleViewModel.readingplanactivity_viewmodel
import com.velrovan.rebbible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel
import com.velrovan.rebbible.viewModel.verse_viewModel
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ReadingDayAdvanceAction(
    private val verses: List<planday_activity>,
    private val dayTasks: List<planday_activity>,
    private val readingPlansDaysViewModel: readingplans_daysdetails_and_status_viewmodel,
    private val navController: NavHostController,
    private val markAsReadColor: MutableState<Color>,
    private val verModel: verse_viewModel,
    private val scope: CoroutineScope,
    private val readPlanDetailsViewModel: readingplanactivity_viewmodel,
    private val mainActivity: MainActivity,
    private val pagerStateForLazyColumn: LazyListState,
    private val loadingDialogAds: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Stepping is allowed only while indexvalue + 1 is still a valid index into verses. An
        // empty verses list goes to the else branch, because the bound becomes -1.
        if (indexvalue.value < verses.size - 1) {
            // On the last task of the day, each task is stored as read by its day, book, chapter
            // and verse fields before the app leaves for the plan description screen.
            if (dayTaskIncreament.value == dayTasks.size) {
                dayTasks.forEach {
                    readingPlansDaysViewModel.updateReadActivity(
                        planId,
                        it.day,
                        it.booknum,
                        it.chapternum,
                        it.versenum
                    )
                }
                navController.navigate(Screen.readingplansdesc.route)
            } else {
                // Both counters move together, so the header's task position and the verse read
                // from verses stay in step.
                dayTaskIncreament.value = dayTaskIncreament.value + 1

                indexvalue.value = indexvalue.value + 1

                // The mark-as-read button turns green when the newly selected verse range is
                // already recorded as read, and white otherwise.
                markAsReadColor.value = if (readingPlansDaysViewModel.checkIftheVerseisRead(
                        planId,
                        verses[indexvalue.value].day,
                        verses[indexvalue.value].booknum,
                        verses[indexvalue.value].chapternum,
                        verses[indexvalue.value].versenum

                    )
                ) Color.Green else Color.White
                markAsReadColor.value = if (readingPlansDaysViewModel.checkIftheVerseisRead(
                        planId,
                        verses[indexvalue.value].day,
                        verses[indexvalue.value].booknum,
                        verses[indexvalue.value].chapternum,
                        verses[indexvalue.value].versenum
                    )
                ) Color.Green else Color.White
                setCurrentday(verses[indexvalue.value].day)

                // Collects the verse numbers of the new chapter; these are passed to the scroll
                // coroutine together with verselist.
                val chapnumberlist = verModel.getparticularChaperversecount(
                    verses[indexvalue.value].booknum.toInt(),
                    verses[indexvalue.value].chapternum.toInt()
                ).map { it.verse_num }
                utils.booknum.value = verses[indexvalue.value].booknum.toInt()
                chapernum.value = verses[indexvalue.value].chapternum.toInt()

                // versenum is a range string: "3-7" gives ["3", "7"], and a single verse such as
                // "5" gives ["5"].
                val verselist = verses[indexvalue.value].versenum.split("-")

                // The scroll runs in the given scope, so this handler returns before the list has
                // moved.
                scope.launch(block = ReadingAdvanceCoroutine(pagerStateForLazyColumn, verses, chapnumberlist, verselist) )

            }
        } else {
            // At the last verse, the day's tasks are written as read before the plan-completion
            // check below runs.
            dayTasks.forEach {
                readingPlansDaysViewModel.updateReadActivity(
                    planId,
                    it.day,
                    it.booknum,
                    it.chapternum,
                    it.versenum
                )
            }
            // The plan counts as finished when the completed entries for planId number as many as
            // its day activities. In that case the finish time is stored in epoch milliseconds and
            // the completion flag is raised instead of navigating.
            if (readingPlansDaysViewModel.checkiftheAllplansAreCompleted(planId).size == readPlanDetailsViewModel.getplandayactivity_details(planId).size) {
                if (readingPlansDaysViewModel.checkiftheAllplansAreCompleted(planId).size == readPlanDetailsViewModel.getplandayactivity_details(planId).size) {
                    val milliseconds = Calendar.getInstance().timeInMillis
                    readingPlansDaysViewModel.updatetoCompleteReading(planId, milliseconds)
                }
                plancompleted_all_home.value = true
                adchanger.value = false
            } else {
                if (readingPlansDaysViewModel.checkiftheAllplansAreCompleted(planId).size == readPlanDetailsViewModel.getplandayactivity_details(planId).size) {
                    val milliseconds = Calendar.getInstance().timeInMillis
                    readingPlansDaysViewModel.updatetoCompleteReading(planId, milliseconds)
                }
                // A plan that is not finished returns to the plan description screen.
                navController.navigate(Screen.readingplansdesc.route)
            }
        }

        // This runs after every branch. Any exception from the network check or the interstitial
        // setup is printed, so it does not escape the tap handler.
        try {
            if (checkForInternet(mainActivity)) {
                AutoIntertialLoadEnbale_DurationCheck(
                    mainActivity,
                    InterstitialCloseAction,
                    InterstitialLoadAction(
                        mainActivity,
                        loadingDialogAds,
                        scope
                    )
                )
            }
        } catch (E: Exception) {
            E.printStackTrace()
        }
    }
}
