/*
 * Works on a client the caller supplies; restorePurchases accepts a nullable listener.
 */
package io.github.galmelia.ucore.billing.history

import com.android.billingclient.api.BillingClient

import io.github.galmelia.ucore.billing.listener.PurchaseListener

interface IStoreBillingHistory {

    fun handlePendingTransactions(client: BillingClient)

    fun restorePurchases(client: BillingClient, purchaseListener: PurchaseListener?)
}
