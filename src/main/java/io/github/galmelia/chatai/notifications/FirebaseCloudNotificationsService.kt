/*
 * Handles Firebase Cloud Messaging callbacks. An incoming message gets the default handling only
 * while the stored notification flag in BaseActivity is on. Service creation and each new token
 * are logged.
 */
package io.github.galmelia.chatai.notifications

import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import io.github.galmelia.chatai.ui.BaseActivity

class FirebaseCloudNotificationsService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        // The flag is read from preferences on every message, so a change applies to the next
        // message.
        if (BaseActivity.enableNotifications) {
            super.onMessageReceived(message)
        }
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "onCreate")
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(TAG, "onNewToken=$token")
    }

    companion object {
        const val TAG = "FirebaseCloudNotificationsService"
    }
}
