/*
 * Keeps every key in one private SharedPreferences file behind typed getters and savers. Each
 * member goes through the lateinit field, so init must run before any read or write, or the call
 * throws UninitializedPropertyAccessException.
 */
package io.github.galmelia.ucore.util.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * Every key lives in one preferences file. BaseApplication calls init before anything reads it.
 */
object PreferencesUtils {

    private const val PREFERENCES_NAME = "ucore_preferences"

    private lateinit var sharedPreferences: SharedPreferences

    fun init(context: Context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    fun getSharedPreferences(): SharedPreferences = sharedPreferences

    fun getLongData(key: String, default: Long): Long = sharedPreferences.getLong(key, default)

    /**
     * The result is nullable because the platform's getString is declared nullable; for a missing
     * key it returns default.
     */
    fun getStringData(key: String, default: String): String? =
        sharedPreferences.getString(key, default)

    fun getBooleanData(key: String, default: Boolean): Boolean =
        sharedPreferences.getBoolean(key, default)

    /**
     * apply commits to memory at once and writes to disk in the background, so a read right after
     * sees the new value.
     */
    fun saveData(key: String, value: Long) = sharedPreferences.edit().putLong(key, value).apply()

    fun saveData(key: String, value: String) = sharedPreferences.edit().putString(key, value).apply()

    fun saveData(key: String, value: Boolean) = sharedPreferences.edit().putBoolean(key, value).apply()
}
