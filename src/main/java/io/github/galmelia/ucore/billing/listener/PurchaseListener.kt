package io.github.galmelia.ucore.billing.listener

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

interface PurchaseListener {

    /**
     * A purchase that is bought and acknowledged.
     */
    fun onPurchase(purchase: Purchase)

    fun onPurchaseFailed(result: BillingResult)

    /**
     * Every purchase the store still holds, in-app ones first.
     */
    fun onRestorePurchases(purchases: List<Purchase>)
}
