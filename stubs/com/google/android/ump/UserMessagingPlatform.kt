// Stand-in for Google's User Messaging Platform (com.google.android.ump: UserMessagingPlatform,
// ConsentInformation, ConsentRequestParameters, ConsentDebugSettings, ConsentForm, FormError and
// the listeners). Only the members the project calls. There is no consent server: consent is
// required only where the request says the user is in the EEA (the debug geography), a form then
// exists, and showing it obtains consent. The state is kept in the app's preferences, as the SDK
// keeps it across launches; callbacks arrive on the main thread.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper

private fun post(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

private fun Context.consentPreferences(): SharedPreferences =
    getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE)

object UserMessagingPlatform {
    @JvmStatic
    fun getConsentInformation(context: Context) = ConsentInformation(context.consentPreferences())

    @JvmStatic
    fun loadConsentForm(
        context: Context,
        onSuccess: OnConsentFormLoadSuccessListener,
        onFailure: OnConsentFormLoadFailureListener,
    ) {
        val preferences = context.consentPreferences()
        post {
            if (preferences.getBoolean(FORM_AVAILABLE, false)) {
                onSuccess.onConsentFormLoadSuccess(ConsentForm(preferences))
            } else {
                onFailure.onConsentFormLoadFailure(FormError("No available form can be built."))
            }
        }
    }
}

private const val STATUS = "consent_status"
private const val FORM_AVAILABLE = "form_available"

class ConsentInformation internal constructor(private val preferences: SharedPreferences) {
    val consentStatus: Int
        get() = preferences.getInt(STATUS, ConsentStatus.UNKNOWN)

    val isConsentFormAvailable: Boolean
        get() = preferences.getBoolean(FORM_AVAILABLE, false)

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    ) = post {
        val inEea = params.debugGeography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
        val status = when {
            !inEea -> ConsentStatus.NOT_REQUIRED
            consentStatus == ConsentStatus.OBTAINED -> ConsentStatus.OBTAINED
            else -> ConsentStatus.REQUIRED
        }
        preferences.edit().putInt(STATUS, status).putBoolean(FORM_AVAILABLE, inEea).apply()
        onSuccess.onConsentInfoUpdateSuccess()
    }

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }
}

/** Showing the form stands for the user answering it: consent is obtained and the form closes. */
class ConsentForm internal constructor(private val preferences: SharedPreferences) {
    fun show(activity: Activity, listener: OnConsentFormDismissedListener) = post {
        preferences.edit().putInt(STATUS, ConsentInformation.ConsentStatus.OBTAINED).apply()
        listener.onConsentFormDismissed(null)
    }

    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}

class ConsentRequestParameters private constructor(internal val debugGeography: Int) {
    class Builder {
        private var debugSettings: ConsentDebugSettings? = null

        fun setTagForUnderAgeOfConsent(underAgeOfConsent: Boolean) = this
        fun setConsentDebugSettings(settings: ConsentDebugSettings) = apply { debugSettings = settings }
        fun build() = ConsentRequestParameters(
            debugSettings?.debugGeography ?: ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED,
        )
    }
}

class ConsentDebugSettings private constructor(internal val debugGeography: Int) {
    class Builder(context: Context) {
        private var geography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED

        fun setDebugGeography(debugGeography: Int) = apply { geography = debugGeography }
        fun addTestDeviceHashedId(hashedId: String) = this
        fun build() = ConsentDebugSettings(geography)
    }

    object DebugGeography {
        const val DEBUG_GEOGRAPHY_DISABLED = 0
        const val DEBUG_GEOGRAPHY_EEA = 1
    }
}

class FormError(val message: String)

fun interface OnConsentInfoUpdateSuccessListener {
    fun onConsentInfoUpdateSuccess()
}

fun interface OnConsentInfoUpdateFailureListener {
    fun onConsentInfoUpdateFailure(error: FormError)
}

fun interface OnConsentFormLoadSuccessListener {
    fun onConsentFormLoadSuccess(form: ConsentForm)
}

fun interface OnConsentFormLoadFailureListener {
    fun onConsentFormLoadFailure(error: FormError)
}
