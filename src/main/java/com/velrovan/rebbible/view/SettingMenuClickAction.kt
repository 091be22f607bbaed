/*
 * Click callback for a settings menu entry that opens one of two dialogs by setting a shared flag
 * chosen by the entry's id.
 */
package com.velrovan.rebbible.view

import androidx.compose.runtime.MutableState

internal class SettingMenuClickAction(
    private val item: SettingMenuHandler,
    private val openLogOutDialog: MutableState<Boolean>,
    private val openDelete: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // 101 opens the log-out dialog, 102 the delete dialog
        val id = this.item.id
        // Every other id does nothing, and neither flag is ever set back to false here.
        if (id != 101) {
            if (id == 102) {
                this.openDelete.value = true
            }
        } else {
            this.openLogOutDialog.value = true
        }
    }
}
