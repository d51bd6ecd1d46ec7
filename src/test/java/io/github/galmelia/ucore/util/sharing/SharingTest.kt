/*
 * Checks the intents that Sharing.Builder starts. show wraps an ACTION_SEND intent in a chooser
 * titled with its argument. A message alone goes as text. An image is written through the content
 * resolver and sent as an image stream together with the message. If the image cannot be written,
 * it is left out. Robolectric's activity shadow records started activities, so each check reads
 * the next one in turn.
 */
package io.github.galmelia.ucore.util.sharing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import java.io.ByteArrayOutputStream

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SharingTest {

    @Test
    fun messageIsSharedAsTextThroughTheChooser() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        Sharing.Builder(activity).putMessage("Hello").show("Share with")

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share with", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/*", send.type)
        assertEquals("Hello", send.getStringExtra(Intent.EXTRA_TEXT))
        // Only text is shared, so no stream extra is attached.
        assertFalse(send.hasExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun imageGoesWithItsMessageAsAnImageAndIsLeftOutWhenItCannotBeStored() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        @Suppress("DEPRECATION")
        val sent = { shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! }

        // The image collection takes no bytes yet, so the message goes alone
        Sharing.Builder(activity).putImage(bitmap, "picture").putMessage("Hello").show("Share with")
        // No output stream is registered for the inserted row, so the image is dropped and the
        // type stays text.
        assertEquals("text/*", sent().type)

        // Its second row can be written
        val stored = Uri.parse("content://media/external/images/media/2")
        shadowOf(activity.contentResolver).registerOutputStream(stored, ByteArrayOutputStream())
        Sharing.Builder(activity).putImage(bitmap, "picture").putMessage("Hello").show("Share with")
        val send = sent()
        assertEquals("image/*", send.type)
        @Suppress("DEPRECATION")
        assertEquals(stored, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertEquals("Hello", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
