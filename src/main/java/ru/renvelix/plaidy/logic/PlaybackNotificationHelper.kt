/*
 * Builds the foreground notification for the current selection. The title falls back to the app
 * name and the text is left empty when nothing is selected. The content tap opens the app's launch
 * activity. The action button starts PlaybackService with a media-button intent, which that
 * service passes on to its media session.
 */
package ru.renvelix.plaidy.logic

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.view.KeyEvent
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.logic.playback.SelectedData
import ru.renvelix.plaidy.logic.player.PlaybackService

/**
 * The playback notification: the audiobook and its part, with a play / pause button that sends the
 * media key to the playback service.
 */
class PlaybackNotificationHelper(private val context: Context) {

    companion object {
        /**
         * PlaybackService uses this id both for startForeground and for later notify calls, so
         * each update replaces the foreground notification.
         */
        const val NOTIFICATION_ID = 1
        private const val CHANNEL_ID = "playback"
    }

    /**
     * Called on each change of the selection or the playing flag.
     */
    fun createNotification(selectedData: SelectedData?, isPlaying: Boolean): Notification {
        // Creating a channel that already exists with the same values does nothing, so this can
        // run on every call; low importance shows it without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(NotificationChannel(
                    CHANNEL_ID, context.getString(R.string.notification_playback_channel), NotificationManager.IMPORTANCE_LOW))
        }
        // An explicit intent to PlaybackService carrying a key-down play/pause event, the same
        // kind of event the media button receiver delivers.
        val keyIntent = Intent(Intent.ACTION_MEDIA_BUTTON, null, context, PlaybackService::class.java)
                .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        // The text is the title of the part at the selection's position; the action's icon and
        // label show what a tap will do, pause while playing.
        return NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(if (isPlaying) R.drawable.global_play_icon_normal else R.drawable.global_pause_icon_normal)
                .setContentTitle(selectedData?.audiobook?.title ?: context.getString(R.string.global_app_name))
                .setContentText(selectedData?.let { it.audiobookParts[it.position].first.title })
                .setContentIntent(PendingIntent.getActivity(context, 0,
                        context.packageManager.getLaunchIntentForPackage(context.packageName), PendingIntent.FLAG_IMMUTABLE))
                .addAction(if (isPlaying) R.drawable.global_pause_icon_normal else R.drawable.global_play_icon_normal,
                        context.getString(if (isPlaying) R.string.global_word_pause else R.string.global_word_play),
                        PendingIntent.getService(context, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, keyIntent, PendingIntent.FLAG_IMMUTABLE))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .build()
    }

}
