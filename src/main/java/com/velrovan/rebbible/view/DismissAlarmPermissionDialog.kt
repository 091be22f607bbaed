/*
 * Callback that sets the shared reuestAlarmPermission state to false when invoked, so anything
 * reading it recomposes.
 */
package com.velrovan.rebbible.view

import androidx.compose.runtime.MutableState

class DismissAlarmPermissionDialog(private val reuestAlarmPermission: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        reuestAlarmPermission.value = false
    }
}
