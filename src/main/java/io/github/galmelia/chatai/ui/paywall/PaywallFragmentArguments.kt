/*
 * Serializable navigation argument telling the paywall whether it was opened from onboarding.
 */
package io.github.galmelia.chatai.ui.paywall

import java.io.Serializable

data class PaywallFragmentArguments(
    val fromOnboarding: Boolean
) : Serializable
