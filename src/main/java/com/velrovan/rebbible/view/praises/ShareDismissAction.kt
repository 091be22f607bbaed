package com.velrovan.rebbible.view.praises

import androidx.compose.runtime.MutableState
import com.velrovan.rebbible.view.customShare

// Closes the custom share sheet first, then the toast, and finally the verse details.
internal class ShareDismissAction(
    private val toast: MutableState<Boolean>,
    private val verseDetails: MutableState<Boolean>,
) : Function0<Unit> {
    /**
     * Each call closes only one layer, so repeated calls close them one at a time.
     */
    override operator fun invoke() {
        if (customShare.currentState) {
            customShare.targetState = false
        } else if (toast.value) {
            toast.value = false
        } else {
            verseDetails.value = false
        }
    }
}
