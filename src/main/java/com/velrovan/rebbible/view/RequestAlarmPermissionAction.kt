/*
 * Callback that opens the system screen for granting exact-alarm scheduling, then clears
 * reuestAlarmPermission.
 */
package com.velrovan.rebbible.view

import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.compose.runtime.MutableState

import com.velrovan.rebbible.MainActivity

class RequestAlarmPermissionAction(
    private val mainActivity: MainActivity,
    private val reuestAlarmPermission: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The package: URI scopes the settings screen to this app's own entry.
        val intent = Intent(
            Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
            Uri.parse("package:" + mainActivity.getPackageName())
        )
        mainActivity.startActivity(intent)
        // The flag is cleared right after launching, without waiting for the user's choice.
        reuestAlarmPermission.value = false
    }
}
