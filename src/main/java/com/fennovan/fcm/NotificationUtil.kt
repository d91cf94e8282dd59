/*
 * isAppOnForeground searches the running processes for one with this package name at foreground
 * importance. create makes sure the notification channel exists on Android 8 and later, wraps the
 * intent in a PendingIntent keyed by id, and posts the notification under that same id.
 */
package com.fennovan.fcm

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.fennovan.R

/**
 * Tells whether the app is in the foreground, and posts notifications that open a given intent.
 */
object NotificationUtil {

    private const val CHANNEL_ID = "fennovan_notifications"

    fun isAppOnForeground(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list counts as not in the foreground.
        val processes = activityManager.runningAppProcesses ?: return false
        return processes.any {
            it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && it.processName == context.packageName
        }
    }

    fun create(context: Context, id: Int, intent: Intent, title: String?, body: String?) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android 8 onward; on older versions the builder's
        // channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH))
        }
        // id serves as both the request code and the notification id, so a later call with the
        // same id updates this pending intent's extras and replaces the notification on screen.
        val pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // setAutoCancel removes the notification when the user taps it.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_kaatch_up_logo_new)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        notificationManager.notify(id, notification)
    }
}
