/*
 * Wraps AutoIntertialDisableState as a no-argument callable. It holds the activity, loading-dialog
 * state and scope so it can be passed wherever a () -> Unit is expected.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.runtime.MutableState
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.AutoIntertialDisableState
import kotlinx.coroutines.CoroutineScope

internal class ShowInterstitialAdAction(
    private val mainActivity: MainActivity,
    private val loadinDialogAds: MutableState<Boolean>,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        AutoIntertialDisableState(mainActivity, loadinDialogAds, scope)
    }
}
