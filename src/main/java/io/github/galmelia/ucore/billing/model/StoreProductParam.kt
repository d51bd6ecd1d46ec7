/*
 * Pairs a product ID with its Play Billing product type, fixed by the chosen subclass, so queries
 * can be built with the right type.
 */
package io.github.galmelia.ucore.billing.model

import com.android.billingclient.api.BillingClient

sealed class StoreProductParam(open val productID: String, val productType: String) {
    class InApp(override val productID: String) :
        StoreProductParam(productID, BillingClient.ProductType.INAPP)

    class Subscription(override val productID: String) :
        StoreProductParam(productID, BillingClient.ProductType.SUBS)
}
