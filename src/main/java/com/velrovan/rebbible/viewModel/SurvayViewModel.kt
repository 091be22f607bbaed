package com.velrovan.rebbible.viewModel

import android.app.Application
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.AndroidViewModel
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.dao.BibleDatabase
import com.velrovan.rebbible.view.utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The survey web form offered in the reader; the surveys are kept in startSurvay. */
class SurvayViewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).SurvayDao()

    /** Closes the form. */
    var onCloseForButton: ((MutableTransitionState<Boolean>) -> Unit)? = { it.targetState = false }

    /**
     * After the form is sent: marks the current survey completed, stops offering surveys
     * (SURVEY_IS_ENABLE 0), closes the form and the confirmation dialog and moves the reader's popup
     * chain on to the daily verse.
     */
    fun surveySend(
        webviewanimation: MutableTransitionState<Boolean>,
        coroutine_scope: CoroutineScope,
        confirmationPopup: MutableState<Boolean>,
        sharedHelper: utils.SharedHelper,
        mainActivity: MainActivity,
    ) {
        coroutine_scope.launch {
            dao.getSurvayDetails(dao.currentSurvayId())?.let { dao.updateSurvayData(it.copy(isSurvayCompleted = 1)) }
            sharedHelper.putInt(getApplication(), "SURVEY_IS_ENABLE", 0)
            confirmationPopup.value = false
            webviewanimation.targetState = false
            com.velrovan.rebbible.view.home.autoPopupShow = com.velrovan.rebbible.view.home.AutoPopupStates.DAILY_VERSE
        }
    }
}
