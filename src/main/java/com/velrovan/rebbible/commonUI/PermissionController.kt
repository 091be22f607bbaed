/*
 * Wraps one runtime permission for an activity. PermissionManagerClickEvent checks the grant and
 * rationale state and calls the matching PermissionState callback.
 * rememberPermissionStateController gives a Compose launcher that requests the permission and
 * reports the user's choice.
 */
package com.velrovan.rebbible.commonUI

import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.core.app.ActivityCompat
import com.velrovan.rebbible.MainActivity

class PermissionController (val permission:String, val mainActivity: MainActivity) {

    private fun isPermissionGranded():Boolean {
        return ActivityCompat.checkSelfPermission(mainActivity, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun isShowRational():Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(mainActivity, permission)
    }

    @Composable
    fun rememberPermissionStateController(
        onResult: (Boolean) -> Unit
    ): ManagedActivityResultLauncher<String, Boolean> {
        return rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult
        )
    }

    /**
     * Order matters: a granted permission wins first. Otherwise rationale is shown only when the
     * system asks for it, else the caller is told to request the permission, as on a first ask,
     * where rationale is false.
     */
    fun PermissionManagerClickEvent(PermissionState_: PermissionState) =if(isPermissionGranded())PermissionState_.PermissionGranded() else if(isShowRational())PermissionState_.ShowCustomPermission() else PermissionState_.PermissionNotGranded(permission)

}
