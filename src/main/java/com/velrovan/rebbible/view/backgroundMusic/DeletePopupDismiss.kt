/*
 * Cancels the delete flow: hides the row checkboxes, animates the delete popup out through its
 * transition target, and forgets every path picked for deletion.
 */
package com.velrovan.rebbible.view.backgroundMusic

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

internal class DeletePopupDismiss(
    private val openCheckbox: MutableState<Boolean>,
    private val deletePopup: MutableTransitionState<Boolean>,
    private val selectMusic: MutableList<String>
) : () -> Unit {
    override fun invoke() {
        openCheckbox.value = false
        deletePopup.targetState = false
        selectMusic.clear()
    }
}
