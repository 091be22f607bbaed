/*
 * Packages an activity, a Boolean dialog state and a coroutine scope as a no-argument callback for
 * AutoIntertialDisableState.
 */
package com.velrovan.rebbible.view

import androidx.compose.runtime.MutableState
import com.velrovan.rebbible.MainActivity
import kotlinx.coroutines.CoroutineScope

class CommonMarkAutoInterstitial3(
    private val mainActivity: MainActivity,
    private val loadinDialogAds: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        // Every call passes the same three captured objects on again.
        AutoIntertialDisableState(mainActivity, loadinDialogAds, coroutineScope)

    }
}
