/*
 * Mirrors one preference key into LiveData, reading it through the supplied getter whenever
 * observers become active and again on each change to that key.
 */
package io.github.galmelia.ucore.util.preferences.live

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

@Suppress("unused")
class SharedPreferenceLiveData<T>(
    private val prefs: SharedPreferences,
    private val key: String,
    private val defaultValue: T,
    private val getter: SharedPreferences.(String, T) -> T?
) : LiveData<T>() {
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (changedKey == key) value = prefs.getter(changedKey, defaultValue)
    }

    override fun onActive() {
        super.onActive()
        // Reads before registering so new observers get the current value at once, not only after
        // the next change.
        value = prefs.getter(key, defaultValue)
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        super.onInactive()
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
