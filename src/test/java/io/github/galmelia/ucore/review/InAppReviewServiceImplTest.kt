/*
 * Checks that the fake review manager refuses display until a review flow has been requested. The
 * first display reports false. The request reports true once the main looper runs its queued work.
 * Only after that does a second display report true.
 */
package io.github.galmelia.ucore.review

import android.app.Activity
import android.os.Looper

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InAppReviewServiceImplTest {

    @Test
    fun fakeManagerDisplaysOnlyAfterARequestedFlow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val service: InAppReviewService = InAppReviewServiceImpl(activity, useFakeManager = true)
        val results = mutableListOf<Boolean>()

        // No flow has been requested yet, so this is expected to add false before any other
        // result.
        service.display(activity) { results += it }
        service.requestReviewFlow { results += it }
        shadowOf(Looper.getMainLooper()).idle()
        service.display(activity) { results += it }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(false, true, true), results)
    }
}
