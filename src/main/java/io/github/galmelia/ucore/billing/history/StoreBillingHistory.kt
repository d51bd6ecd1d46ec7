/*
 * Queries Google Play Billing for the user's existing purchases and sends each one either to
 * StoreBillingClient.verifyPurchase or to a PurchaseListener. Every query runs in its own
 * coroutine on Dispatchers.IO and hands its result to a callback, so callbacks and listener calls
 * run on a background thread. handlePendingTransactions starts its subscription and in-app checks
 * independently. restorePurchases nests the two queries so both lists are merged before the
 * listener is told.
 */
package io.github.galmelia.ucore.billing.history

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import io.github.galmelia.ucore.billing.StoreBillingClient
import io.github.galmelia.ucore.billing.listener.PurchaseListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object StoreBillingHistory : IStoreBillingHistory {

    private fun handlePendingTransactions(client: BillingClient, productType: String) {
        getPurchasesAsync(client, productType) {
            for (purchase in it) {
                // Only completed purchases that are not yet acknowledged are verified; pending
                // purchases are skipped.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                    StoreBillingClient.verifyPurchase(purchase)
                }
            }
        }
    }

    override fun handlePendingTransactions(client: BillingClient) {
        handlePendingTransactions(client, BillingClient.ProductType.SUBS)
        handlePendingTransactions(client, BillingClient.ProductType.INAPP)
    }

    private fun getPurchasesAsync(
        client: BillingClient,
        productType: String,
        callback: (List<Purchase>) -> Unit
    ) {
        // Each call creates a fresh scope that nothing here keeps or cancels.
        CoroutineScope(Dispatchers.IO).launch {
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(productType)
                .build()

            val purchasesResult = client.queryPurchasesAsync(params)
            callback(purchasesResult.purchasesList)
        }
    }

    override fun restorePurchases(client: BillingClient, purchaseListener: PurchaseListener?) {

        // The subscription query starts only after the in-app result arrives, so the merged list
        // holds both types.
        getPurchasesAsync(client, BillingClient.ProductType.INAPP) { inApps ->
            getPurchasesAsync(client, BillingClient.ProductType.SUBS) { subscriptions ->
                val list = inApps.toMutableList().apply { addAll(subscriptions) }

                for (purchase in list) {

                    // Any unacknowledged purchase is verified here, whatever its purchaseState.
                    if (purchase.isAcknowledged) {
                        purchaseListener?.onPurchase(purchase)
                    } else {
                        StoreBillingClient.verifyPurchase(purchase)
                    }
                }
                // Called once with the whole merged list, including unacknowledged purchases, and
                // with an empty list if there are none.
                purchaseListener?.onRestorePurchases(list)
            }
        }
    }
}
