@file:JvmName("StoreProductDetailsKt")

package io.github.galmelia.ucore.billing.model

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import io.github.galmelia.ucore.billing.util.formattedPrice
import io.github.galmelia.ucore.billing.util.currencySymbol
import io.github.galmelia.ucore.billing.util.priceMicros
import io.github.galmelia.ucore.billing.util.generateFreeTrialPeriod
import io.github.galmelia.ucore.billing.util.generatePeriod

/**
 * Only the first subscription offer is used. offerToken is null when there are no offers.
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

fun ProductDetails.toStoreProductDetailsInApp() = StoreProductDetails.InApp(
    productID = this.productId,
    offerToken = subscriptionOfferDetails?.firstOrNull()?.offerToken,
    formattedPrice = formattedPrice(),
    currencySymbol = currencySymbol(),
    priceMicros = priceMicros(),
    billingPeriod = generatePeriod()
)

/**
 * One purchase can hold several products. Order and duplicates are kept, and an empty input gives
 * an empty list.
 */
fun List<Purchase>.toProductIDs(): List<String> {
    val list = mutableListOf<String>()
    for (product in this) {
        list.addAll(product.products)
    }
    return list
}
