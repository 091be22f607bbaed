package com.velrovan.rebbible.view.FM

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrovan.rebbible.view.utils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The FM sleep timer: once its time has passed the radio stops (utils.FMexoPlayer pauses). */
class SleepTimerViewModel : ViewModel() {
    var isTimerRunning by mutableStateOf(false)
        private set
    private var timer: Job? = null

    /** Starts the timer for [millis]; a running one is replaced. */
    fun startTimer(millis: Long) {
        timer?.cancel()
        isTimerRunning = true
        timer = viewModelScope.launch {
            delay(millis)
            utils.FMexoPlayer?.pause()
            isTimerRunning = false
        }
    }
}
