/*
 * Defines every ad event as one sealed hierarchy: app-wide initialization events, then a nested
 * sealed group per ad format (banner, rewarded, app-open, interstitial, native) and a Measure
 * group for loading durations. Events with no data are singleton objects, and those with a payload
 * are classes. Because every level is sealed, a `when` over AdmobEvent or over one group can be
 * exhaustive without an else branch, so adding a subtype makes such `when` expressions fail to
 * compile until the new case is handled.
 */
package io.github.galmelia.admob_module

sealed class AdmobEvent {

  object Initialization : AdmobEvent()
  object Initialized : AdmobEvent()

  /**
   * Each banner event is a payload-free object, except a load failure, which carries its error
   * text.
   */
  sealed class Banner : AdmobEvent() {

    object Populate : Banner()
    object OnAdClicked : Banner()
    object OnAdClosed : Banner()
    object OnAdImpression : Banner()
    object OnAdLoaded : Banner()
    object OnAdOpened : Banner()

    class OnAdFailedToLoad(
      val error: String
    ) : Banner()
  }

  /**
   * Rewarded events carry no cachePosition, unlike most interstitial ones; only showing, display,
   * failures and impressions carry data.
   */
  sealed class Rewarded : AdmobEvent() {
    object Prepopulate : Rewarded()
    object OnRetryLoad : Rewarded()
    object OnAdClicked : Rewarded()
    object OnAdDismissedFullScreenContent : Rewarded()
    object OnAdLoaded : Rewarded()

    class OnAdShowedFullScreenContent(
      val placement: String
    ) : Rewarded()

    class Display(
      val placement: String
    ) : Rewarded()

    class OnAdFailedToShowFullScreenContent(
      val error: String
    ) : Rewarded()

    class OnAdFailedToLoad(
      val error: String
    ) : Rewarded()

    /**
     * count is a Long, the same type as rewardedOnImpressionCount in AdmobModuleSettings.
     */
    class OnAdImpression(
      val count: Long
    ) : Rewarded()
  }

  /**
   * App-open events carry data only on the two failures, and OnAdImpression is an object here
   * rather than a class with a count.
   */
  sealed class AppOpen : AdmobEvent() {
    object Register : AppOpen()
    object Prepopulate : AppOpen()
    object Display : AppOpen()
    object OnAdClicked : AppOpen()
    object OnAdLoaded : AppOpen()
    object OnAdDismissedFullScreenContent : AppOpen()
    object OnAdShowedFullScreenContent : AppOpen()

    class OnAdFailedToShowFullScreenContent(
      val error: String
    ) : AppOpen()

    class OnAdFailedToLoad(
      val error: String
    ) : AppOpen()

    object OnAdImpression : AppOpen()
  }

  /**
   * Every interstitial event except Display carries an Int cachePosition, so events from different
   * cache positions can be told apart.
   */
  sealed class Interstitial : AdmobEvent() {

    class Prepopulate(
      val cachePosition: Int
    ) : Interstitial()

    class OnRetryLoad(
      val cachePosition: Int
    ) : Interstitial()

    class OnAdClicked(
      val cachePosition: Int
    ) : Interstitial()

    class OnAdLoaded(
      val cachePosition: Int
    ) : Interstitial()

    class OnAdDismissedFullScreenContent(
      val cachePosition: Int
    ) : Interstitial()

    class CannotDisplayBecause(
      val cachePosition: Int,
      val unitId: String,
      val placement: String,
      val reason: Reason,
      val isLoadingNow: Boolean
    ) : Interstitial() {
      /**
       * These constants are lowercase with underscores, so their `name` strings are exactly these
       * spellings, and renaming one changes any text built from it.
       */
      enum class Reason {
        ads_not_cached, not_ready_show, unknown
      }
    }

    class Display(
      val placement: String
    ) : Interstitial()

    class OnAdShowedFullScreenContent(
      val cachePosition: Int,
      val placement: String,
      val isFirstLaunch: Boolean
    ) : Interstitial()

    class OnAdFailedToShowFullScreenContent(
      val cachePosition: Int,
      val error: String
    ) : Interstitial()

    class OnAdFailedToLoad(
      val cachePosition: Int,
      val error: String
    ) : Interstitial()

    /**
     * The three counts are Long, like the matching counters in AdmobModuleSettings, while both
     * payout values travel as String.
     */
    class OnAdImpression(
      val cachePosition: Int,
      val count: Long,
      val totalPayoutValue: String,
      val payoutEventCount: Long,
      val zeroPayoutEventCount: Long,
    ) : Interstitial()

    class OnPaidEvent(
      val cachePosition: Int,
      val payout: String,
      val totalPayoutValue: String,
    ) : Interstitial()
  }

  sealed class Native : AdmobEvent() {
    object Populate : Native()
    object Setup : Native()
    object OnAdOpened : Native()
    object OnAdLoaded : Native()
    object OnAdImpression : Native()
    object OnAdClosed : Native()
    object OnAdClicked : Native()

    class OnAdFailedToLoad(
      val error: String
    ) : Native()
  }

  /**
   * Measure pairs a cachePosition with a Long duration, and nothing in this file fixes the unit of
   * that duration.
   */
  sealed class Measure : AdmobEvent() {
    class InterLoadingDuration(
      val cachePosition: Int,
      val duration: Long
    ) : Measure()

    class RewardedLoadingDuration(
      val cachePosition: Int,
      val duration: Long
    ) : Measure()
  }
}
