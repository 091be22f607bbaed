/*
 * Keeps the FM radio's media notification running as a bound service over the shared player held
 * in utils.FMexoPlayer. On bind it builds one PlayerNotificationManager, attaches it to that
 * player and returns a Binder that hands the same player out. The notification listener moves the
 * service into and out of the foreground as the notification turns ongoing or not, and stops the
 * service once the notification is cancelled; onDestroy detaches the player again.
 */
package com.velrovan.rebbible.view.FM.FMPlayerNotificationManager

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.os.IBinder
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.view.utils

/**
 * The FM player's service (bound by the player screen): it keeps the radio playing in the
 * background with its media notification (station, previous, play/pause, next), in the foreground
 * while it plays.
 */
class PlayerService : Service() {
    /**
     * Built on the first bind and kept here, so later binds reuse the same manager instead of
     * building a second one.
     */
    private var notifications: PlayerNotificationManager? = null

    /**
     * Hands out the shared player rather than one owned by this service, so a caller controls the
     * same instance the notification shows; it is null when no player exists.
     */
    inner class Binder : android.os.Binder() {
        fun getPlayer(): ExoPlayer? = utils.FMexoPlayer
    }

    override fun onBind(intent: Intent?): IBinder {
        val manager = notifications ?: PlayerNotificationManager.Builder(this, NOTIFICATION_ID, CHANNEL_ID)
            .setChannelNameResourceId(R.string.FM_Radio)
            .setMediaDescriptionAdapter(object : PlayerNotificationManager.MediaDescriptionAdapter {
                override fun getCurrentContentTitle(player: Player): CharSequence = player.mediaMetadata.title ?: getString(R.string.FM_Radio)
                override fun createCurrentContentIntent(player: Player): PendingIntent? = PendingIntent.getActivity(
                    this@PlayerService, 0, Intent(this@PlayerService, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
                override fun getCurrentContentText(player: Player): CharSequence = getString(R.string.FM_Radio)
                override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? = null
            })
            .setNotificationListener(object : PlayerNotificationManager.NotificationListener {
                override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
                    // STOP_FOREGROUND_DETACH leaves the notification visible after the service
                    // drops out of the foreground.
                    if (ongoing) startForeground(notificationId, notification) else stopForeground(STOP_FOREGROUND_DETACH)
                }
                // The service stops on any cancellation, whether or not the user dismissed the
                // notification.
                override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) = stopSelf()
            })
            .build().also { notifications = it }
        // Set on every bind, so the notification follows whatever player utils.FMexoPlayer holds
        // at that moment.
        manager.setPlayer(utils.FMexoPlayer)
        return Binder()
    }

    override fun onDestroy() {
        // Detaches the manager from the shared player, which can outlive this service.
        notifications?.setPlayer(null)
        super.onDestroy()
    }

    companion object {
        /**
         * Differs from the id 1 used by the daily-verse notification, so both can be shown at
         * once.
         */
        const val NOTIFICATION_ID = 7
        const val CHANNEL_ID = "fm_radio"
    }
}
