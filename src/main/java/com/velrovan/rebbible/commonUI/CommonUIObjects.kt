/*
 * Holds app-wide values: the storage permission to request, chosen by Android version, and one
 * shared, mutable menu list.
 */
package com.velrovan.rebbible.commonUI

import android.Manifest
import android.os.Build

public object CommonUIObjects{

    /*ExternalStorageRequestPermission*/
    val StoragePermission =
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.WRITE_EXTERNAL_STORAGE
    val commonMenuList=ArrayList<CommonMenu>()

}
