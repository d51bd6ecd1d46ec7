// Stand-in for the Apphud SDK's placement (not served): where in the app a paywall is shown.
package com.apphud.sdk.domain

data class ApphudPlacement(
    val paywall: ApphudPaywall?
)
