package com.velrovan.rebbible

import android.Manifest
import com.velrovan.rebbible.stubserver.StandInServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/**
 * What the app finds on this machine before it starts: the stand-in server of stubs/ running (on
 * a free port unless -Drebbible.server names one),
 * shared storage for downloads, and the storage, notification and exact-alarm permissions granted, as by a user who allowed them.
 */
fun prepareApp() {
    StandInServer.start(System.getProperty("rebbible.server") ?: "127.0.0.1:0")
    ShadowEnvironment.addExternalDir("sdcard")
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS)
    org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true)
}
