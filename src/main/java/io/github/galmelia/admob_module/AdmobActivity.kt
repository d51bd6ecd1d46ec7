/*
 * Handles the ad consent flow through the User Messaging Platform and forwards activity resume and
 * pause calls to IronSource, as default methods that implementers mix in. Implementers supply
 * storage for the consent form and consent information. requestConsentInformation comes first: it
 * stores the consent information, requests an update, and on success calls loadForm if a form is
 * available. loadForm reads that stored information to decide whether to show the form, and after
 * each dismissal it loads a fresh form.
 */
package io.github.galmelia.admob_module

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.ironsource.mediationsdk.IronSource

interface AdmobActivity {

    /**
     * Overwritten by every successful form load in loadForm.
     */
    var consentForm: ConsentForm
    /**
     * Must be assigned before loadForm runs, because loadForm reads its consent status;
     * requestConsentInformation does this.
     */
    var consentInformation: ConsentInformation

    fun admobOnResume(activity: Activity) {
        IronSource.onResume(activity)
    }

    fun admobOnPause(activity: Activity) {
        IronSource.onPause(activity)
    }

    fun loadForm(activity: Activity) {
        UserMessagingPlatform.loadConsentForm(
            activity,
            { consentForm ->
                this.consentForm = consentForm
                // The form is shown only when consent is required; otherwise it stays loaded but
                // unshown.
                if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                    this.consentForm.show(activity) {
                        // Reload so the form stays ready for the next time it is needed
                        loadForm(activity)
                    }
                }
            },
            { Log.e("AdmobModule", it.message) },
        )
    }

    fun requestConsentInformation(
        activity: Activity,
        isDebugSettings: Boolean,
    ) {
        // Every request marks the user as not under the age of consent.
        val paramsBuilder =
            ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)

        // In debug mode the geography is forced to the EEA for the listed hashed device ID, so the
        // consent form can appear during testing.
        if (isDebugSettings) {
            paramsBuilder.setConsentDebugSettings(
                ConsentDebugSettings
                    .Builder(activity)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId("8D6607BDE8C368509E6D799B30D9D981") // test device
                    .build(),
            )
        }

        // Assigned before the update request, so both the success callback and loadForm read this
        // same instance.
        consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        consentInformation.requestConsentInfoUpdate(
            activity,
            paramsBuilder.build(),
            {
                // Failures here and in loadForm are only logged, and neither step retries.
                if (consentInformation.isConsentFormAvailable) {
                    loadForm(activity)
                }
            },
            { error ->
                Log.e("AdmobModule", error.message)
            },
        )
    }

    companion object {
        /* For debug */
        fun openDebug(context: Context) {
            MobileAds.openAdInspector(context) { error ->
                Log.d("AdmobModule", error.toString())
            }
        }
    }
}
