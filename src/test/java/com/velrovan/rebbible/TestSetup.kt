package com.velrovan.rebbible

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.provider.MediaStore
import java.io.ByteArrayOutputStream
import com.velrovan.rebbible.view.FM.FMPlayerNotificationManager.PlayerService
import org.robolectric.Robolectric
import com.velrovan.rebbible.stubserver.StandInServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * What the app finds on this machine before it starts: the stand-in server of stubs/ running (on
 * a free port unless -Drebbible.server names one),
 * shared storage for downloads, media information for the app's sounds, a media store for its pictures, and the storage, notification and exact-alarm permissions granted, as by a user who allowed them.
 */
fun prepareApp() {
    StandInServer.start(System.getProperty("rebbible.server") ?: "127.0.0.1:0")
    ShadowEnvironment.addExternalDir("sdcard")
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS)
    org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true)
    // Robolectric's media player knows no media by itself; the app's sounds prepare, as on a device.
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
    // Robolectric has no media store either: each picture's address there takes its bytes.
    mediaStorePictures.clear()
    (1..20).forEach { id ->
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerOutputStream(
            Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/$id"), ByteArrayOutputStream().also { mediaStorePictures[id] = it })
    }
}

private val served = HashSet<ServiceConnection>()

/**
 * Binding a service creates it and hands its own binder to the connection, as Android does
 * (Robolectric hands over none by itself). The app binds one service, the FM player's.
 */
fun connectServices() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).boundServiceConnections.filter { served.add(it) }.forEach { connection ->
        val intent = Intent(app, PlayerService::class.java)
        val service = Robolectric.buildService(PlayerService::class.java, intent).create().get()
        connection.onServiceConnected(ComponentName(app, PlayerService::class.java), service.onBind(intent))
    }
}

/** The pictures written to the device's media store, by the number that ends each one's address. */
private val mediaStorePictures = HashMap<Int, ByteArrayOutputStream>()

/** The pictures the app has saved to the device's media store (MediaStore.Images.Media.insertImage) so far, by name. */
fun savedPictures(activity: Activity): Map<String, ByteArray> =
    shadowOf(activity.contentResolver).insertStatements.filter { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
        .mapIndexed { i, it -> it.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) to mediaStorePictures.getValue(i + 1).toByteArray() }.toMap()
