// Stand-in for Google Mobile Ads (com.google.android.gms.ads: MobileAds, RequestConfiguration,
// AdRequest, AdError, LoadAdError, AdValue, the full-screen and paid-event callbacks). Only the
// members the project calls. There is no ad server: StandInAdNetwork below answers every request.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Not a class of the SDK: the stand-in ad network. Loads and shows complete on the main thread, as
 * the SDK's callbacks do. While [noFill] is true every load fails with "No fill."; each full-screen
 * ad pays [impressionValueMicros] when it makes its impression.
 */
object StandInAdNetwork {
    @Volatile
    var noFill = false
    var impressionValueMicros = 2_500L

    internal fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    internal fun load(onFailed: (LoadAdError) -> Unit, onLoaded: () -> Unit) = post {
        if (noFill) onFailed(LoadAdError(3, "No fill.")) else onLoaded()
    }

    /**
     * The ad shows, makes its impression, pays, grants its reward if it has one, and is closed.
     */
    internal fun show(
        callback: FullScreenContentCallback?,
        paidListener: OnPaidEventListener?,
        reward: (() -> Unit)? = null,
    ) = post {
        callback?.onAdShowedFullScreenContent()
        callback?.onAdImpression()
        paidListener?.onPaidEvent(AdValue(impressionValueMicros))
        reward?.invoke()
        callback?.onAdDismissedFullScreenContent()
    }
}

object MobileAds {
    private var configuration = RequestConfiguration.Builder().build()

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) =
        StandInAdNetwork.post { listener.onInitializationComplete() }

    @JvmStatic
    fun getRequestConfiguration(): RequestConfiguration = configuration

    @JvmStatic
    fun setRequestConfiguration(requestConfiguration: RequestConfiguration) {
        configuration = requestConfiguration
    }

    /** There is no inspector to open: it closes at once, without an error. */
    @JvmStatic
    fun openAdInspector(context: Context, listener: OnAdInspectorClosedListener) =
        StandInAdNetwork.post { listener.onAdInspectorClosed(null) }
}

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete()
}

fun interface OnAdInspectorClosedListener {
    fun onAdInspectorClosed(error: AdError?)
}

class RequestConfiguration private constructor(
    private val tagForChildDirectedTreatment: Int,
    private val tagForUnderAgeOfConsent: Int,
    private val maxAdContentRating: String,
) {
    fun toBuilder(): Builder = Builder()
        .setTagForChildDirectedTreatment(tagForChildDirectedTreatment)
        .setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent)
        .setMaxAdContentRating(maxAdContentRating)

    class Builder {
        private var child = -1
        private var underAge = -1
        private var rating = ""

        fun setTagForChildDirectedTreatment(tag: Int) = apply { child = tag }
        fun setTagForUnderAgeOfConsent(tag: Int) = apply { underAge = tag }
        fun setMaxAdContentRating(rating: String) = apply { this.rating = rating }
        fun build() = RequestConfiguration(child, underAge, rating)
    }

    companion object {
        const val TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE = 0
        const val TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE = 0
        const val MAX_AD_CONTENT_RATING_MA = "MA"
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val code: Int, val message: String) {
    override fun toString() = "AdError(code=$code, message=$message)"
}

class LoadAdError(code: Int, message: String) : AdError(code, message)

class AdValue(val valueMicros: Long)

fun interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}

abstract class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdImpression() {}
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
}
