/*
 * Export version of PermissionState. When permission is granted, it opens the document-create
 * launcher with a generated CSV file name. When a custom explanation is needed, it opens that
 * popup and closes the current one. Otherwise it requests the permission through
 * permissionLauncher.
 */
package com.velrovan.rebbible.view

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.commonUI.PermissionState
import com.velrovan.rebbible.view.home.PopUpOpenCloseEvent
import java.util.Calendar

class ExportPermissionState(
    private val mainActivity: MainActivity,
    private val backupLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val customPermissionStateHandle: (PopUpOpenCloseEvent) -> Unit,
    private val onClosePopup: () -> Unit,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
) : PermissionState {
    override fun PermissionGranded() {
        // Build the backup file name from the app name, keeping only letters and digits
        val disallowed = Regex("[^A-Za-z0-9 ]")
        val appName: String =
            disallowed.replace(mainActivity.resources.getString(R.string.app_name), "")
        utils.setScreenBackCondition("SplashScreen")
        // The regex keeps spaces, so they are removed here; an app name "My App!" gives "MyApp_"
        // plus the current epoch milliseconds plus ".csv", such as MyApp_1234.csv.
        backupLauncher.launch(
            appName.replace(" ", "").trim().toString() + "_" + Calendar.getInstance()
                .getTimeInMillis() + ".csv"
        )
    }

    override fun ShowCustomPermission() {
        customPermissionStateHandle(PopUpOpenCloseEvent.OPEN)
        onClosePopup()
    }

    override fun PermissionNotGranded(permission: String) {
        permissionLauncher.launch(permission)
    }
}
