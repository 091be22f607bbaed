/*
 * Import version of PermissionState, matching ExportPermissionState except on grant: it runs
 * launchImport instead of opening a file-create picker. Without permission it asks through
 * permissionLauncher, and for the custom prompt it sends OPEN and then closes the current popup.
 */
package com.velrovan.rebbible.view

import androidx.activity.compose.ManagedActivityResultLauncher
import com.velrovan.rebbible.commonUI.PermissionState
import com.velrovan.rebbible.view.home.PopUpOpenCloseEvent

internal class ImportPermissionState(
    private val launchImport: () -> Unit,
    private val customPermissionStateHandle: (PopUpOpenCloseEvent) -> Unit,
    private val onClosePopup: () -> Unit,
    private val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
) : PermissionState {
    override fun PermissionGranded() {
        launchImport()
    }

    override fun ShowCustomPermission() {
        customPermissionStateHandle(PopUpOpenCloseEvent.OPEN)
        onClosePopup()
    }

    override fun PermissionNotGranded(permission: String) {
        permissionLauncher.launch(permission)
    }
}
