/*
 * Holds app-wide constants: two legal page URLs, mutable paywall, placement and product lists that
 * start empty until assigned, and string keys for stored preferences.
 */
package io.github.galmelia.chatai

import com.android.billingclient.api.ProductDetails
import com.apphud.sdk.domain.ApphudPaywall
import com.apphud.sdk.domain.ApphudPlacement

object AppConstants {

    object Links {
        const val LINK_PRIVACY = "https://sample-app.example/privacy.html"
        const val LINK_TERMS = "https://sample-app.example/terms.html"
    }

    object Apphud {

        var paywalls: List<ApphudPaywall> = emptyList()
        var placements: List<ApphudPlacement> = emptyList()
        var products: List<ProductDetails> = emptyList()

        /**
         * Returns the first entry of the list passed in, not of the placements field above, and
         * null when that list is empty.
         */
        fun checkout(placements: List<ApphudPlacement>): ApphudPlacement? {
            return placements.firstOrNull()
        }
    }

    interface Preferences {
        companion object {
            const val IS_ONBOARDED = "IS_ONBOARDED"
            const val ENABLE_NOTIFICATIONS = "ENABLE_NOTIFICATIONS"
            const val CURRENT_LOCALE = "CURRENT_LOCALE"
            const val LAST_INTERSTITIAL_TIME = "LAST_INTERSTITIAL_TIME"
        }
    }
}
