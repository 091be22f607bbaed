package com.velrovan.rebbible.view.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.Utils.loadinDialogAds
import com.velrovan.rebbible.navigation.TimerViewModel
import com.velrovan.rebbible.navigation.timerViewModel
import com.velrovan.rebbible.view.AutoIntertialLoadEnbale_DurationCheck

/** The auto-interstitial loader's state: OPEN while a due ad is loaded and shown. */
enum class AutoIntertialLoaderstate { OPEN, CLOSE }

/** Creates the activity's timer once and starts it; homeUI calls it only when auto ads apply. */
fun TimerViewmodelInitialzation(mainActivity: MainActivity) {
    if (timerViewModel == null) {
        timerViewModel = ViewModelProvider(mainActivity).get(TimerViewModel::class.java)
        timerViewModel?.startTimer()
    }
}

/**
 * Composed beside the reading screen. When the timer opens the loader, the interstitial is
 * requested behind the loading dialog (the same subscription and ad-id checks as the other
 * interstitials); whatever the outcome, the loader closes and the count starts again.
 */
@Composable
fun AutoIntertialAdsLoader() {
    val mainActivity = LocalContext.current as? MainActivity
    val timer = timerViewModel
    val scope = rememberCoroutineScope()
    if (mainActivity != null && timer != null && timer.loaderState == AutoIntertialLoaderstate.OPEN) {
        LaunchedEffect(timer) {
            val finish = {
                timer.popupState(AutoIntertialLoaderstate.CLOSE)
                timer.resetTime()
            }
            var requested = false
            AutoIntertialLoadEnbale_DurationCheck(mainActivity, onLoadSuccess = {
                requested = true
                loadinDialogAds.value = true
                intersitial(mainActivity, loadinDialogAds, scope, finish)
            })
            if (!requested) finish()
        }
    }
    GifImage(loadinDialogAds)
}
