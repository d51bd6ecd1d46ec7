/*
 * Persists five Long counters in a private SharedPreferences file. Each property reads its key on
 * every get, defaulting to 0, and writes on every set.
 */
package io.github.galmelia.admob_module

import android.content.Context

class AdmobModuleSettings(context: Context) {

  private val sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

  var interstitialOnImpressionCount: Long
    get() = sp.getLong("interstitialOnImpressionCount", 0L)
    set(value) {
      // apply() updates the in-memory value at once and writes to disk in the background. An
      // increment written as `x += 1` is a separate read and write, so it is not atomic across
      // threads.
      sp.edit().putLong("interstitialOnImpressionCount", value).apply()
    }

  var totalValueMicros: Long
    get() = sp.getLong("totalValueMicros", 0L)
    set(value) {
      sp.edit().putLong("totalValueMicros", value).apply()
    }

  var payoutEventCount: Long
    get() = sp.getLong("payoutEventCount", 0L)
    set(value) {
      sp.edit().putLong("payoutEventCount", value).apply()
    }

  var zeroPayoutEventCount: Long
    get() = sp.getLong("zeroPayoutEventCount", 0L)
    set(value) {
      sp.edit().putLong("zeroPayoutEventCount", value).apply()
    }

  var rewardedOnImpressionCount: Long
    get() = sp.getLong("rewardedOnImpressionCount", 0L)
    set(value) {
      sp.edit().putLong("rewardedOnImpressionCount", value).apply()
    }

  companion object {
    /**
     * Renaming this opens a different file, so every counter reads 0 again.
     */
    private const val PREFERENCES_NAME = "admob_settings"
  }

}
