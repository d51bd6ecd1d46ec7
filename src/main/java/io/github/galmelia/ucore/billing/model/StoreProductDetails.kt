/*
 * Models store products as a sealed type with one subclass for subscriptions and one for one-time
 * in-app products. Price, currency, micros and period values come from util extension functions on
 * Play Billing ProductDetails. Two converters build either subclass from a ProductDetails. A list
 * helper flattens purchases into their product IDs.
 */
package io.github.galmelia.ucore.billing.model

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import io.github.galmelia.ucore.billing.util.BillingPeriod
import io.github.galmelia.ucore.billing.util.formattedPrice
import io.github.galmelia.ucore.billing.util.currencySymbol
import io.github.galmelia.ucore.billing.util.priceMicros
import io.github.galmelia.ucore.billing.util.generateFreeTrialPeriod
import io.github.galmelia.ucore.billing.util.generatePeriod

/**
 * The subclasses override every property through their own constructors. Matching on the sealed
 * type therefore tells callers whether freeTrialPeriod is available.
 */
sealed class StoreProductDetails(
    open val productID: String,
    open val offerToken: String?,
    open val formattedPrice: String?,
    open val currencySymbol: String?,
    open val priceMicros: Long?,
    open val billingPeriod: BillingPeriod?
) {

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

/**
 * offerToken comes from the first subscription offer only. It is null when the product has no
 * offers.
 */
fun ProductDetails.toStoreProductDetailsSubscription() = StoreProductDetails.Subscription(
    productID = this.productId,
    offerToken = subscriptionOfferDetails?.firstOrNull()?.offerToken,
    formattedPrice = formattedPrice(),
    currencySymbol = currencySymbol(),
    priceMicros = priceMicros(),
    freeTrialPeriod = generateFreeTrialPeriod(),
    billingPeriod = generatePeriod()
)

/**
 * The token is read from subscriptionOfferDetails, which Play Billing leaves null for one-time
 * products, so offerToken is normally null here.
 */
fun ProductDetails.toStoreProductDetailsInApp() = StoreProductDetails.InApp(
    productID = this.productId,
    offerToken = subscriptionOfferDetails?.firstOrNull()?.offerToken,
    formattedPrice = formattedPrice(),
    currencySymbol = currencySymbol(),
    priceMicros = priceMicros(),
    billingPeriod = generatePeriod()
)

/**
 * Duplicates are kept, so a purchase covering two products adds two IDs. An empty purchase list
 * gives an empty list.
 */
fun List<Purchase>.toProductIDs(): List<String> {
    val list = mutableListOf<String>()
    for (purchase in this) {
        list.addAll(purchase.products)
    }
    return list
}
