/*
 * Notification helpers: SDK checks for channel support (Android 8, O, and later) and for releases
 * before Android 12 (S), plus RemoteViews and NotificationManagerCompat wrappers.
 */
package io.github.galmelia.ucore.util.extensions

import android.content.Context
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationManagerCompat

fun isFlexibleSystemNotifications() = Build.VERSION.SDK_INT < Build.VERSION_CODES.S

fun isNeedCreateNotificationChannel() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

/**
 * RemoteViews calls the named int-taking method on the target view when the views are applied.
 */
fun RemoteViews.setBackgroundColor(viewId: Int, color: Int) {
    setInt(viewId, "setBackgroundColor", color)
}

fun RemoteViews.setColorFilter(viewId: Int, color: Int) {
    setInt(viewId, "setColorFilter", color)
}

fun Context.areNotificationsEnabled(): Boolean {
    return NotificationManagerCompat.from(this).areNotificationsEnabled()
}
