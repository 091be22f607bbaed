/*
 * Sends a download click through PermissionController, which picks one PermissionState callback:
 * granted starts downloadImage, ShowCustomPermission raises the alert flag, and not granted asks
 * the system for that permission.
 */
package com.velrovan.rebbible.view.praises

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.velrovan.rebbible.commonUI.PermissionController
import com.velrovan.rebbible.commonUI.PermissionState
import kotlinx.coroutines.Job

internal class ParisesListUIDownloadClick(
    private val permissionController: PermissionController,
    private val downloadImage: () -> Job,
    private val alert: MutableState<Boolean>,
    private val permissionState: ManagedActivityResultLauncher<String, Boolean>,
) : () -> Unit {
    override fun invoke() {
        permissionController.PermissionManagerClickEvent(object : PermissionState {
            override fun PermissionGranded() {
                downloadImage()
            }

            override fun ShowCustomPermission() {
                alert.value = true
            }

            override fun PermissionNotGranded(Permission: String) {
                // The launcher's Boolean result is handled wherever this launcher was registered,
                // not in this class.
                permissionState.launch(Permission)
            }
        })
    }
}
