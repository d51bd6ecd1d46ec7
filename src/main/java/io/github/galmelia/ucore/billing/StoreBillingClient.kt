/*
 * Wraps a Play Billing client as one shared instance. initialize builds the client with this
 * object as its purchase-update listener, stores the caller's PurchaseListener and starts the
 * connection, so it must run before any other call touches client. Product lookups and
 * purchase-history work go to StoreBillingDetailer and StoreBillingHistory, which are handed the
 * shared client. A purchase re-queries the product by ID and launches the billing flow. Results
 * come back through onPurchasesUpdated, which acknowledges new purchases via verifyPurchase before
 * reporting them to the listener.
 */
package io.github.galmelia.ucore.billing

import android.app.Activity
import android.content.Context

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

import io.github.galmelia.ucore.billing.connector.StoreBillingConnector
import io.github.galmelia.ucore.billing.detailer.StoreBillingDetailer
import io.github.galmelia.ucore.billing.history.StoreBillingHistory
import io.github.galmelia.ucore.billing.listener.PurchaseListener
import io.github.galmelia.ucore.billing.model.StoreProductDetails
import io.github.galmelia.ucore.billing.model.StoreProductParam

object StoreBillingClient : IStoreBillingClient, PurchasesUpdatedListener {
    /**
     * Set only by initialize; reading it earlier throws UninitializedPropertyAccessException, so
     * every other method needs initialize to have run first.
     */
    private lateinit var client: BillingClient
    /**
     * Null until initialize; every notification uses a safe call, so events that arrive without a
     * listener are dropped.
     */
    private var purchaseListener: PurchaseListener? = null

    fun getInstance(): IStoreBillingClient = this

    override fun initialize(
        context: Context,
        purchaseListener: PurchaseListener,
        callback: (Boolean) -> Unit
    ) {
        this.purchaseListener = purchaseListener

        // Passing this as the listener routes every purchase update of the client to
        // onPurchasesUpdated.
        client = StoreBillingConnector.initClient(context, this)
        StoreBillingConnector.startConnection(client, callback)
    }

    override fun handlePendingTransactions() {
        StoreBillingHistory.handlePendingTransactions(client)
    }

    override fun getSubscriptionProductDetails(
        vararg param: StoreProductParam.Subscription,
        callback: (List<StoreProductDetails.Subscription>) -> Unit
    ) {
        StoreBillingDetailer.getSubscriptionStoreProductDetails(client, *param) {
            callback.invoke(it)
        }
    }

    override fun getInAppStoreProductDetails(
        vararg param: StoreProductParam.InApp,
        callback: (List<StoreProductDetails.InApp>) -> Unit
    ) {
        StoreBillingDetailer.getInAppStoreProductDetails(client, *param) { productDetails ->
            callback.invoke(productDetails)
        }
    }

    override fun restorePurchases() {
        StoreBillingHistory.restorePurchases(client = client, purchaseListener = purchaseListener)
    }

    override fun purchase(activity: Activity, details: StoreProductDetails) {
        // When the client is not connected this returns with no callback or listener event, so the
        // caller gets no signal that the purchase was skipped.
        if (!StoreBillingConnector.canProcessRequest(client)) {
            return
        }

        // The param type mirrors the details type, so the re-query asks for the matching product
        // type, INAPP or SUBS.
        val param = when (details) {
            is StoreProductDetails.InApp -> StoreProductParam.InApp(details.productID)
            is StoreProductDetails.Subscription -> StoreProductParam.Subscription(details.productID)
        }
        // Only the first returned ProductDetails is used; a null or empty result makes
        // processPurchaseProduct return without launching anything.
        StoreBillingDetailer.fetchProductDetails(client, param) {
            processPurchaseProduct(activity, it?.firstOrNull(), details.offerToken)
        }
    }

    private fun processPurchaseProduct(
        activity: Activity,
        productDetails: ProductDetails?,
        offerToken: String?
    ) {
        if (productDetails == null) {
            return
        }
        val productDetailsParamsList =
            BillingFlowParams.ProductDetailsParams.newBuilder().apply {
                this.setProductDetails(productDetails)
                // The offer token is set only when present; a null token leaves the builder's
                // default in place.
                offerToken?.let { setOfferToken(it) }
            }.build()

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParamsList))
            .build()

        client.launchBillingFlow(activity, billingFlowParams)
    }

    fun verifyPurchase(purchase: Purchase) {
        // Pending or unspecified purchases are not acknowledged here.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return
        }
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        // The listener hears onPurchase only after the acknowledgement succeeds; any other
        // response code goes to onPurchaseFailed with that result.
        client.acknowledgePurchase(acknowledgePurchaseParams) { result ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                purchaseListener?.onPurchase(purchase)
            } else {
                purchaseListener?.onPurchaseFailed(result)
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // A non-OK code or a null list produces a single onPurchaseFailed call carrying the batch
        // result.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                // Entries that are not PURCHASED, for example pending ones, are skipped without
                // any listener call.
                if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                    continue
                }
                // Already acknowledged purchases are reported directly; others go through
                // verifyPurchase, which reports only after acknowledging.
                if (purchase.isAcknowledged) {
                    purchaseListener?.onPurchase(purchase)
                } else {
                    verifyPurchase(purchase)
                }
            }
        } else {
            purchaseListener?.onPurchaseFailed(billingResult)
        }
    }
}
