/*
 * Base for the app's activities. It applies the stored language to the activity context and
 * forwards resume and pause to the AdMob helper interface. Its companion object holds app-wide
 * preferences for locale, notifications and the time of the last interstitial. The locale is
 * applied in attachBaseContext, so a change to currentLocale affects only activities attached
 * after the change.
 */
package io.github.galmelia.chatai.ui

import android.content.Context
import android.content.ContextWrapper
import android.os.SystemClock
import android.view.View

import androidx.viewbinding.ViewBinding

import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation

import io.github.galmelia.admob_module.AdmobActivity
import io.github.galmelia.chatai.databinding.LayoutAdsBannerBinding
import io.github.galmelia.ucore.ui.view.koin.mvvm.activity.BaseKoinMvvmActivity
import io.github.galmelia.ucore.ui.viewmodel.BaseViewModel
import io.github.galmelia.ucore.util.locale.LocaleUtils
import io.github.galmelia.ucore.util.preferences.PreferencesUtils

import java.util.Locale
import java.util.concurrent.TimeUnit

abstract class BaseActivity<VM : BaseViewModel, VB : ViewBinding> : BaseKoinMvvmActivity<VM, VB>(), AdmobActivity {
    override fun onCreateScreen() {}

    override fun attachBaseContext(newBase: Context) {
        // Runs before onCreate, so the language comes from preferences, or from the device
        // language when none is stored.
        val localeUpdatedContext: ContextWrapper = LocaleUtils.updateLocale(newBase, Locale(currentLocale))
        super.attachBaseContext(localeUpdatedContext)
    }

    override lateinit var consentInformation: ConsentInformation
    override lateinit var consentForm: ConsentForm

    fun requestGdpr() = requestConsentInformation(this, false)

    override fun onResume() {
        super.onResume()
        admobOnResume(this)
    }

    override fun onPause() {
        super.onPause()
        admobOnPause(this)
    }

    fun displayBottomBanner(binding: LayoutAdsBannerBinding) = with(binding) {
        // Always hides the banner frame, so no bottom banner is shown whatever the binding
        // contains.
        bannerFrame.visibility = View.GONE
    }

    companion object {
        private const val LAST_INTERSTITIAL_TIME = "LAST_INTERSTITIAL_TIME"
        /**
         * Defaults to 0, so with no stored time the full uptime is compared against 90 seconds.
         * For example, a stored 100000 and an uptime of 150000 give 50000 ms, which is under
         * 90000, so no interstitial is shown.
         */
        var lastInterstitialTime: Long
            get() = PreferencesUtils.getLongData(LAST_INTERSTITIAL_TIME, 0L)
            set(value) {
                PreferencesUtils.saveData(LAST_INTERSTITIAL_TIME, value)
            }

        private const val CURRENT_LOCALE = "CURRENT_LOCALE"
        /**
         * Falls back to the device language both when the key is missing and when the read returns
         * null.
         */
        var currentLocale: String
            get() = PreferencesUtils.getStringData(CURRENT_LOCALE, Locale.getDefault().language)
                ?: Locale.getDefault().language
            set(value) {
                PreferencesUtils.saveData(CURRENT_LOCALE, value)
            }

        private const val ENABLE_NOTIFICATIONS = "ENABLE_NOTIFICATIONS"
        /**
         * Defaults to true, so messages get default handling until this is set to false.
         */
        var enableNotifications: Boolean
            get() = PreferencesUtils.getBooleanData(ENABLE_NOTIFICATIONS, true)
            set(value) {
                PreferencesUtils.saveData(ENABLE_NOTIFICATIONS, value)
            }

        // At least 90 seconds must pass between two interstitials; a stored time ahead of the uptime
        // dates from before a reboot and does not count
        fun canShowInterstitial() = (SystemClock.elapsedRealtime() - lastInterstitialTime)
            .let { it < 0 || it >= TimeUnit.SECONDS.toMillis(90L) }
    }
}
