package io.github.galmelia.ucore.billing.model

import io.github.galmelia.ucore.billing.util.BillingPeriod

/**
 * Price fields are nullable because an offer may be missing. priceMicros is in millionths, so
 * 4990000 means 4.99.
 */
sealed class StoreProductDetails(
    open val productID: String,
    open val offerToken: String?,
    open val formattedPrice: String?,
    open val currencySymbol: String?,
    open val priceMicros: Long?,
    open val billingPeriod: BillingPeriod?
) {

    /**
     * Only subscriptions carry a trial period. It is nullable.
     */
    class Subscription(
        override val productID: String,
        override val offerToken: String?,
        override val formattedPrice: String?,
        override val currencySymbol: String?,
        override val priceMicros: Long?,
        override val billingPeriod: BillingPeriod?,
        val freeTrialPeriod: BillingPeriod?
    ) : StoreProductDetails(
        productID,
        offerToken,
        formattedPrice,
        currencySymbol,
        priceMicros,
        billingPeriod
    )

    /**
     * billingPeriod is kept so both subclasses share one shape.
     */
    class InApp(
        override val productID: String,
        override val offerToken: String?,
        override val formattedPrice: String?,
        override val currencySymbol: String?,
        override val priceMicros: Long?,
        override val billingPeriod: BillingPeriod?,
    ) : StoreProductDetails(
        productID,
        offerToken,
        formattedPrice,
        currencySymbol,
        priceMicros,
        billingPeriod
    )
}
