// Stand-in for the Apphud subscription SDK (com.apphud.sdk.Apphud, not served). It answers unpaid:
// no active subscription, a purchase ends without one, a restore finds none. It holds one
// placement whose paywall offers the weekly and yearly products, with Play Billing details built
// from the JSON below, so the paywall can show prices. Only tests switch it to paid
// (activeSubscription).
package com.apphud.sdk

import android.app.Activity
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.android.billingclient.api.ProductDetails
import com.apphud.sdk.domain.ApphudError
import com.apphud.sdk.domain.ApphudNonRenewingPurchase
import com.apphud.sdk.domain.ApphudPaywall
import com.apphud.sdk.domain.ApphudPlacement
import com.apphud.sdk.domain.ApphudProduct
import com.apphud.sdk.domain.ApphudPurchaseResult
import com.apphud.sdk.domain.ApphudSubscription

object Apphud {

    private val productsJson = listOf(
        """{"productId":"com.fluidaichat.android.weekly","type":"subs","title":"Weekly access","name":"Weekly access","description":"Weekly subscription",
            "subscriptionOfferDetails":[{"basePlanId":"weekly","offerIdToken":"weekly-offer","offerTags":[],
            "pricingPhases":[{"priceAmountMicros":4990000,"priceCurrencyCode":"USD","formattedPrice":"${'$'}4.99","billingPeriod":"P1W","recurrenceMode":1,"billingCycleCount":0}]}]}""",
        """{"productId":"com.fluidaichat.android.yearly","type":"subs","title":"Yearly access","name":"Yearly access","description":"Yearly subscription",
            "subscriptionOfferDetails":[{"basePlanId":"yearly","offerIdToken":"yearly-offer","offerTags":[],
            "pricingPhases":[{"priceAmountMicros":29990000,"priceCurrencyCode":"USD","formattedPrice":"${'$'}29.99","billingPeriod":"P1Y","recurrenceMode":1,"billingCycleCount":0}]}]}"""
    )

    private val paywall by lazy {
        // ProductDetails has only a package-private JSON constructor.
        val constructor = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
        constructor.isAccessible = true
        val products = productsJson.map {
            val details = constructor.newInstance(it)
            ApphudProduct(details.productId, details)
        }
        ApphudPaywall(products)
    }

    /**
     * Null here: nobody has paid. Only code under src/test sets it.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    @Volatile
    internal var activeSubscription: ApphudSubscription? = null

    fun start(context: Context, apiKey: String) = Unit

    fun collectDeviceIdentifiers() = Unit

    fun hasActiveSubscription(): Boolean = activeSubscription != null

    fun paywalls(): List<ApphudPaywall> = listOf(paywall)

    fun placements(): List<ApphudPlacement> = listOf(ApphudPlacement(paywall))

    fun products(): List<ProductDetails> = paywall.products.orEmpty().mapNotNull { it.productDetails }

    /**
     * There is no store behind this stand-in, so every purchase ends without a subscription.
     */
    fun purchase(
        activity: Activity,
        apphudProduct: ApphudProduct,
        offerIdToken: String?,
        oldToken: String?,
        replacementMode: Int?,
        consumableInAppProduct: Boolean,
        block: ((ApphudPurchaseResult) -> Unit)?
    ) {
        block?.invoke(ApphudPurchaseResult(null, ApphudError("No store: ${apphudProduct.productId} was not bought")))
    }

    fun restorePurchases(
        callback: (List<ApphudSubscription>?, List<ApphudNonRenewingPurchase>?, ApphudError?) -> Unit
    ) {
        callback(listOfNotNull(activeSubscription), emptyList(), null)
    }
}
