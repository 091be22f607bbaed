package com.velrovan.rebbible.navigation

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.velrovan.rebbible.view.home.AutoIntertialLoaderstate
import com.velrovan.rebbible.view.utils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The auto-interstitial timer. It stays null until TimerViewmodelInitialzation creates it (auto
 * ads enabled and not subscribed), so every `timerViewModel?.x()` call does nothing before that.
 */
var timerViewModel by mutableStateOf<TimerViewModel?>(null)

/**
 * Counts AUTO_ADS_LOAD_DURATION seconds; when they have passed an ad is due. A due ad opens the
 * loader (loaderState OPEN, shown by AutoIntertialAdsLoader) unless a popup holds it; the hold ends
 * at manualCheckConditionForAutoIntertial, which then opens the loader if the ad is still due.
 */
class TimerViewModel(application: Application) : AndroidViewModel(application) {
    var loaderState by mutableStateOf(AutoIntertialLoaderstate.CLOSE)
        private set
    private var adDue = false
    private var hold = false
    private var timerJob: Job? = null

    fun startTimer() {
        timerJob?.cancel()
        adDue = false
        val seconds = utils.sharedHelper.getString(getApplication(), "AUTO_ADS_LOAD_DURATION")?.toLongOrNull() ?: 0L
        if (seconds <= 0L) return
        timerJob = viewModelScope.launch {
            delay(seconds * 1000)
            adDue = true
            if (!hold) popupState(AutoIntertialLoaderstate.OPEN)
        }
    }

    fun pauseTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    /** Starts the count again from zero, after an ad has shown or failed. */
    fun resetTime() = startTimer()

    /** OPEN shows the loader, which takes the due ad; CLOSE hides it. */
    fun popupState(state: AutoIntertialLoaderstate) {
        if (state == AutoIntertialLoaderstate.OPEN) adDue = false
        loaderState = state
    }

    /** A popup or sheet is open: a due ad waits until manualCheckConditionForAutoIntertial. */
    fun holdAdsPopupisOpen() {
        hold = true
    }

    fun manualCheckConditionForAutoIntertial(onOpen: () -> Unit, onClose: () -> Unit) {
        hold = false
        if (adDue) {
            onOpen()
            popupState(AutoIntertialLoaderstate.OPEN)
        } else {
            onClose()
        }
    }

    fun chapterChangeAdShow() {
        if (adDue && !hold) popupState(AutoIntertialLoaderstate.OPEN)
    }
}
