/*
 * Zero-argument callback that sets the shared alarm-permission request flag to true whenever
 * invoked.
 */
package com.velrovan.rebbible.view

import androidx.compose.runtime.MutableState

internal class AlarmPermissionRequestAction(
    private val requestAlarmPermission: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        requestAlarmPermission.value = true
    }
}
