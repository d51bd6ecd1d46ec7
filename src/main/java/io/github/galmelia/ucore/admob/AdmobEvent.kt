/*
 * A sealed hierarchy of ad events, grouped by ad format, plus a Measure group for timings. Events
 * without a payload are singleton objects, so they can be matched by identity. Events that carry
 * data are classes holding an error or placement string, a count, an amount or a duration. Because
 * the hierarchy is sealed, a when over AdmobEvent or over one subgroup can be exhaustive without
 * an else branch.
 */
package io.github.galmelia.ucore.admob

sealed class AdmobEvent {
    object Initialization : AdmobEvent()
    object Initialized : AdmobEvent()
    sealed class Banner : AdmobEvent() {
        object Populate : Banner()
        object OnAdClicked : Banner()
        object OnAdClosed : Banner()
        object OnAdImpression : Banner()
        object OnAdLoaded : Banner()
        object OnAdOpened : Banner()
        /**
         * This is a class rather than an object because each failure carries its own error text.
         * Since it is not a data class, two instances are not equal even when their text matches.
         */
        class OnAdFailedToLoad(val error: String) : Banner()
    }

    sealed class Rewarded : AdmobEvent() {
        object Prepopulate : Rewarded()
        object OnAdClicked : Rewarded()
        object OnAdDismissedFullScreenContent : Rewarded()
        object OnAdLoaded : Rewarded()
        object OnRetryLoad : Rewarded()
        class OnReward(val amount: Int) : Rewarded()
        class OnAdShowedFullScreenContent(val placement: String) : Rewarded()
        class Display(val placement: String) : Rewarded()
        class OnAdFailedToShowFullScreenContent(val error: String) : Rewarded()
        /**
         * Unlike the Banner, AppOpen and Native failures, this one also carries a retry flag next
         * to the error.
         */
        class OnAdFailedToLoad(val error: String, val retry: Boolean) : Rewarded()
        class OnAdImpression(val count: Long) : Rewarded()
    }

    sealed class AppOpen : AdmobEvent() {
        object Register : AppOpen()
        object Prepopulate : AppOpen()
        object Display : AppOpen()
        object OnAdClicked : AppOpen()
        object OnAdLoaded : AppOpen()
        object OnAdDismissedFullScreenContent : AppOpen()
        object OnAdShowedFullScreenContent : AppOpen()
        class OnAdFailedToShowFullScreenContent(val error: String) : AppOpen()
        class OnAdFailedToLoad(val error: String) : AppOpen()
        object OnAdImpression : AppOpen()
    }

    sealed class Interstitial : AdmobEvent() {
        object Prepopulate : Interstitial()
        object OnRetryLoad : Interstitial()
        object OnAdClicked : Interstitial()
        object OnAdLoaded : Interstitial()
        object OnAdDismissedFullScreenContent : Interstitial()
        class Display(val placement: String) : Interstitial()
        class OnAdShowedFullScreenContent(val placement: String) : Interstitial()
        class OnAdFailedToShowFullScreenContent(val error: String) : Interstitial()
        class OnAdFailedToLoad(val error: String, val retry: Boolean) : Interstitial()
        class OnAdImpression(val count: Long) : Interstitial()
    }

    sealed class Native : AdmobEvent() {
        object Populate : Native()
        object Setup : Native()
        object OnAdOpened : Native()
        object OnAdLoaded : Native()
        object OnAdImpression : Native()
        object OnAdClosed : Native()
        object OnAdClicked : Native()
        class OnAdFailedToLoad(val error: String) : Native()
    }

    /**
     * Measure groups timing values rather than ad callbacks. Each holds one Long duration, in
     * units this class does not fix.
     */
    sealed class Measure : AdmobEvent() {
        class InterLoadingDuration(val duration: Long) : Measure()
        class RewardedLoadingDuration(val duration: Long) : Measure()
    }
}
