package com.velrovan.rebbible.view.backgroundMusic

/**
 * Grant and denial have the same effect here: nothing.
 */
val PermissionStateListener: (Boolean) -> Unit =
    { isGranted ->  // The permission result is not used here
    }
