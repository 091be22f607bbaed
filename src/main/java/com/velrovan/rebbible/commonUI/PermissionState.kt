/*
 * Callbacks for the three outcomes PermissionManagerClickEvent picks between.
 */
package com.velrovan.rebbible.commonUI

interface PermissionState {
    fun PermissionGranded()
    fun PermissionNotGranded(permission: String)
    fun ShowCustomPermission()
}
