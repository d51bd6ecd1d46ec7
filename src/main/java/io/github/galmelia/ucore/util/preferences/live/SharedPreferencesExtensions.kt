/*
 * Adds SharedPreferences extension factories, one per stored value type, each wrapping a key in
 * SharedPreferenceLiveData with the matching SharedPreferences getter passed as a function
 * reference.
 */
package io.github.galmelia.ucore.util.preferences.live

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

@Suppress("unused")
fun SharedPreferences.stringLiveData(key: String, defaultValue: String): LiveData<String> =
    SharedPreferenceLiveData(this, key, defaultValue, SharedPreferences::getString)

@Suppress("unused")
fun SharedPreferences.intLiveData(key: String, defaultValue: Int): LiveData<Int> =
    SharedPreferenceLiveData(this, key, defaultValue, SharedPreferences::getInt)

@Suppress("unused")
fun SharedPreferences.booleanLiveData(key: String, defaultValue: Boolean): LiveData<Boolean> =
    SharedPreferenceLiveData(this, key, defaultValue, SharedPreferences::getBoolean)

@Suppress("unused")
fun SharedPreferences.floatLiveData(key: String, defaultValue: Float): LiveData<Float> =
    SharedPreferenceLiveData(this, key, defaultValue, SharedPreferences::getFloat)

@Suppress("unused")
fun SharedPreferences.longLiveData(key: String, defaultValue: Long): LiveData<Long> =
    SharedPreferenceLiveData(this, key, defaultValue, SharedPreferences::getLong)

@Suppress("unused")
fun SharedPreferences.stringSetLiveData(key: String, defaultValue: Set<String>): LiveData<Set<String>> =
    SharedPreferenceLiveData(this, key, defaultValue, SharedPreferences::getStringSet)
