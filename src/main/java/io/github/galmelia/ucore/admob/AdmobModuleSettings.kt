package io.github.galmelia.ucore.admob

import android.content.Context

import io.github.galmelia.ucore.application.BaseApplication

/**
 * The impression counters, kept in the application's preferences so they survive restarts; they
 * read 0 until first set.
 */
object AdmobModuleSettings {

    private val sp
        get() = BaseApplication.getInstance().getSharedPreferences("admob_settings", Context.MODE_PRIVATE)

    var interstitialOnImpressionCount: Long
        get() = sp.getLong("interstitialOnImpressionCount", 0L)
        set(value) {
            sp.edit().putLong("interstitialOnImpressionCount", value).apply()
        }

    var rewardedOnImpressionCount: Long
        get() = sp.getLong("rewardedOnImpressionCount", 0L)
        set(value) {
            sp.edit().putLong("rewardedOnImpressionCount", value).apply()
        }
}
