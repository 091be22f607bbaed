/*
 * Draws the header row of a reading-plan day: a back arrow, a centered label with the day and the
 * task position, and a forward arrow. The label and the arrows are driven by the shared counters
 * dayTaskIncreament and indexvalue, which the two button actions change. The back button runs
 * ReadingPreviousAction and the forward button runs ReadingDayAdvanceAction. Both actions are
 * built from the view models, scope, list state and dialog flag passed to this class.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavHostController
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.nonScaledSp
import com.velrovan.rebbible.viewModel.readingBibleViewModel.readingplanactivity_viewmodel
import com.velrovan.rebbible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel
import com.velrovan.rebbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Holds what both button actions need. indexvalue indexes into verses, and the size of dayTasks is
 * the task total shown in the label.
 */
internal class DayProgressBar(
    private val mainActivity: MainActivity,
    private val verses: List<planday_activity>,
    private val dayTasks: List<planday_activity>,
    private val readPlanDetailsViewModel: readingplanactivity_viewmodel,
    private val markAsReadColor: MutableState<Color>,
    private val readingPlansDaysViewModel: readingplans_daysdetails_and_status_viewmodel,
    private val verModel: verse_viewModel,
    private val scope: CoroutineScope,
    private val pagerStateForLazyColumn: LazyListState,
    private val loadingDialogAds: MutableState<Boolean>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(){
        Box(modifier = Modifier.fillMaxWidth()) {
            // The back arrow is left out while dayTaskIncreament is 1, so the first task of the
            // day offers no way back.
            if (dayTaskIncreament.value != 1) {
                IconButton(
                    onClick = ReadingPreviousAction(
                        readPlanDetailsViewModel, verses, markAsReadColor, readingPlansDaysViewModel,
                        verModel, scope, mainActivity, pagerStateForLazyColumn, loadingDialogAds
                    ),
                    modifier = Modifier.align(alignment = Alignment.CenterStart),
                    content = {
                        Icon(
                            imageVector = Icons.Default.KeyboardArrowLeft,
                            contentDescription = null,
                            tint = Color.White,
                        )
                    }
                )
            }

            // Center with number and text
            val dayText =
                mainActivity.getString(R.string.day) + " " +
                        (if (verses.isEmpty() || verses.size <= indexvalue.value) 1 else verses[indexvalue.value].day)
                            .toString() + " (" + dayTaskIncreament.value + " of " + dayTasks.size + ") "

            val font_fam_for_some_text = FontFamily(Font(R.font.regular))

            // The label falls back to day 1 when verses is empty or indexvalue is past its end.
            // Otherwise, with indexvalue 2, verses[2].day 5, dayTaskIncreament 3 and four
            // dayTasks, it shows the day string followed by 5 (3 of 4).
            Text(
                text = dayText,
                modifier = Modifier.align(alignment = Alignment.Center), color = Color.White,
                fontSize = 18.nonScaledSp, fontWeight = FontWeight.ExtraBold,
                fontFamily = font_fam_for_some_text
            )


            // The forward arrow is always shown. DayTaskIcon turns it into a check mark on the
            // last task, where ReadingDayAdvanceAction records the day as read instead of stepping
            // to the next task.
            IconButton(
                onClick = ReadingDayAdvanceAction(
                    verses, dayTasks, readingPlansDaysViewModel, navController, markAsReadColor,
                    verModel, scope, readPlanDetailsViewModel, mainActivity, pagerStateForLazyColumn, loadingDialogAds
                ),
                modifier = Modifier.align(alignment = Alignment.CenterEnd),
                content = {
                    DayTaskIcon(dayTasks)()

                }
            )

        }
    }
}
