/*
 * Checks how FirebaseCloudNotificationsService gates messages and logs tokens. A Robolectric
 * shadow replaces the base FirebaseMessagingService.onMessageReceived and appends each message
 * that reaches it to a static list, which the test clears first. A message should pass only while
 * BaseActivity.enableNotifications is true. That flag is static too, so the test ends by setting
 * it true.
 */
package io.github.galmelia.chatai.notifications

import android.os.Bundle

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import io.github.galmelia.chatai.ui.BaseActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog

/** Records the messages that reach the real FirebaseMessagingService's handler. */
@Implements(FirebaseMessagingService::class)
class RecordingMessagingService {
    /**
     * Replaces the base class's handler, so the service's call to it lands here.
     */
    @Implementation
    fun onMessageReceived(message: RemoteMessage) {
        received += message
    }

    companion object {
        val received = mutableListOf<RemoteMessage>()
    }
}

/**
 * instrumentedPackages makes Robolectric instrument the Firebase messaging classes, so the shadow
 * applies to them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingMessagingService::class], instrumentedPackages = ["com.google.firebase.messaging"])
class FirebaseCloudNotificationsServiceTest {

    @Test
    fun `messages reach the base handler only while notifications are on, and new tokens are logged`() {
        RecordingMessagingService.received.clear()
        val service = Robolectric.buildService(FirebaseCloudNotificationsService::class.java).create().get()
        // Builds a message carrying only a message id, the one field the test checks.
        val message = { id: String -> RemoteMessage(Bundle().apply { putString("google.message_id", id) }) }

        // Before the flag is set, its current value lets this message through.
        service.onMessageReceived(message("default"))
        BaseActivity.enableNotifications = false
        service.onMessageReceived(message("off"))
        BaseActivity.enableNotifications = true
        service.onMessageReceived(message("on"))
        assertEquals(listOf("default", "on"), RecordingMessagingService.received.map { it.messageId })

        service.onNewToken("token-1")
        // ShadowLog keeps android.util.Log calls, looked up here by the service's TAG.
        assertTrue(ShadowLog.getLogsForTag(FirebaseCloudNotificationsService.TAG).any { it.msg == "onNewToken=token-1" })
    }
}
