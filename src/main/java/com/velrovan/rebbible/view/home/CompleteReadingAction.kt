/*
 * Marks the current reading plan as complete, then opens the verse reading screen and resets two
 * shared home-screen values.
 */
package com.velrovan.rebbible.view.home

import androidx.navigation.NavHostController
import com.velrovan.rebbible.view.readingplans.planId
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel
import java.util.Calendar

class CompleteReadingAction(
    private val readingplansDaysdetailsAndStatusViewmodelObj: readingplans_daysdetails_and_status_viewmodel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // The completion time saved with planId is the epoch milliseconds read from the device
        // clock when the action runs.
        val currentDate = Calendar.getInstance()
        val timeInMillis: Long = currentDate.timeInMillis
        readingplansDaysdetailsAndStatusViewmodelObj.updatetoCompleteReading(planId,timeInMillis)

        navController.navigate(utils.versereadscreenvalue)

        // Both shared values are reset after navigate is called: the flag to false and the index
        // back to 0.
        plancompleted_all_home.value = false
        indexvalue.value = 0

    }
}
