/*
 * Keeps a count of free messages in shared preferences, starting at 5. The count is exposed as
 * LiveData for observers. hasFreeMessages checks it and decrementFreeMessagesCountLiveData lowers
 * it, and premium users skip both.
 */
package io.github.galmelia.chatai.settings

import android.content.SharedPreferences

import androidx.lifecycle.LiveData

import io.github.galmelia.ucore.util.preferences.PreferencesUtils
import io.github.galmelia.ucore.util.preferences.live.intLiveData

class PreferencesLiveData {
    private val sharedPreferences = PreferencesUtils.getSharedPreferences()

    val freeMessagesCountLiveData: LiveData<Int> = sharedPreferences.intLiveData(
        key = FREE_MESSAGES_COUNT_KEY,
        defaultValue = FREE_MESSAGES_COUNT_DEF_VALUE
    )

    fun hasFreeMessages(isPremium: Boolean): Boolean {
        if (isPremium) return true
        // Reads preferences directly, not the LiveData, so a check right after a decrement sees
        // the new value. For example, a count of 1 becomes 0 and the next check returns false.
        val count = sharedPreferences.getInt(FREE_MESSAGES_COUNT_KEY, FREE_MESSAGES_COUNT_DEF_VALUE)
        return count > 0
    }

    fun decrementFreeMessagesCountLiveData(isPremium: Boolean) {
        // Premium users never spend free messages, so their stored count stays unchanged.
        if (isPremium) return
        var count = sharedPreferences.getInt(FREE_MESSAGES_COUNT_KEY, FREE_MESSAGES_COUNT_DEF_VALUE)
        count -= 1
        sharedPreferences.edit().putInt(FREE_MESSAGES_COUNT_KEY, count).apply()
    }

    companion object {
        const val FREE_MESSAGES_COUNT_KEY = "FREE_MESSAGES_COUNT"
        const val FREE_MESSAGES_COUNT_DEF_VALUE = 5
    }
}
