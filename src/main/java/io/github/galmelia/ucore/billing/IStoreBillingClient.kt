/*
 * The app-facing billing contract. initialize connects and takes the PurchaseListener; the other
 * calls query product details, restore purchases or start a purchase.
 */
package io.github.galmelia.ucore.billing

import android.app.Activity
import android.content.Context

import io.github.galmelia.ucore.billing.listener.PurchaseListener
import io.github.galmelia.ucore.billing.model.StoreProductDetails
import io.github.galmelia.ucore.billing.model.StoreProductParam

interface IStoreBillingClient {

    /**
     * Connects to the store; callback is true when the billing client is ready.
     */
    fun initialize(context: Context, purchaseListener: PurchaseListener, callback: (Boolean) -> Unit)

    fun handlePendingTransactions()

    /**
     * Results arrive through callback, not as a return value; each vararg param names one product.
     */
    fun getSubscriptionProductDetails(
        vararg param: StoreProductParam.Subscription,
        callback: (List<StoreProductDetails.Subscription>) -> Unit
    )

    fun getInAppStoreProductDetails(
        vararg param: StoreProductParam.InApp,
        callback: (List<StoreProductDetails.InApp>) -> Unit
    )

    fun restorePurchases()

    fun purchase(activity: Activity, details: StoreProductDetails)
}
