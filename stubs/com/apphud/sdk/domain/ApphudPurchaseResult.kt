// Stand-in for the Apphud SDK's purchase and restore results (not served): what a purchase or a
// restore hands back to its callback.
package com.apphud.sdk.domain

data class ApphudSubscription(val productId: String)

data class ApphudNonRenewingPurchase(val productId: String)

data class ApphudError(val message: String)

/**
 * A purchase that ends without a subscription carries the error that says why.
 */
data class ApphudPurchaseResult(
    val subscription: ApphudSubscription?,
    val error: ApphudError?
)
