/*
 * Checks that intLiveData on the shared preferences first emits its default and then each new
 * value written to its key. Writes to other keys are ignored. PreferencesUtils.init must run
 * first, so that getSharedPreferences and saveData have a file to use.
 */
package io.github.galmelia.ucore.util.preferences

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import io.github.galmelia.ucore.util.preferences.live.intLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PreferencesLiveDataTest {

    @Test
    fun liveDataStartsAtTheDefaultAndFollowsWritesToItsKeyInTheSharedFile() {
        PreferencesUtils.init(ApplicationProvider.getApplicationContext())
        val values = mutableListOf<Int>()
        val liveData = PreferencesUtils.getSharedPreferences().intLiveData("COUNT", 5)
        liveData.observeForever { values.add(it) }

        PreferencesUtils.getSharedPreferences().edit().putInt("COUNT", 4).apply()
        PreferencesUtils.saveData("OTHER", 7L)
        shadowOf(Looper.getMainLooper()).idle()

        // The 7 written under OTHER is absent, so that write never reaches the COUNT observer.
        assertEquals(listOf(5, 4), values)
    }
}
