/*
 * Click callback that clears a shared dialog flag to close the dialog, then opens the system
 * details screen for this app.
 */
package com.velrovan.rebbible.view.image

import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.MutableState

import com.velrovan.rebbible.MainActivity

class OpenAppSettings(
    private val openDialog: MutableState<Boolean>,
    private val mainActivity: MainActivity
) :
    () -> Unit {
    override fun invoke() {
        openDialog.value = false
        val intent = Intent()
        intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package scheme with the activity's own package name points the settings screen at
        // this app.
        val uri = Uri.fromParts("package", mainActivity.packageName, null)
        intent.data = uri
        mainActivity.startActivity(intent)
    }
}
