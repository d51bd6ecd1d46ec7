/*
 * Fetches product details over a BillingClient the caller passes in. There is one method for
 * subscriptions and one for in-app products, and each takes any number of params.
 */
package io.github.galmelia.ucore.billing.detailer

import com.android.billingclient.api.BillingClient

import io.github.galmelia.ucore.billing.model.StoreProductDetails
import io.github.galmelia.ucore.billing.model.StoreProductParam

interface IStoreBillingDetailer {

    fun getSubscriptionStoreProductDetails(
        client: BillingClient,
        vararg param: StoreProductParam.Subscription,
        callback: (List<StoreProductDetails.Subscription>) -> Unit
    )

    fun getInAppStoreProductDetails(
        client: BillingClient,
        vararg param: StoreProductParam.InApp,
        callback: (List<StoreProductDetails.InApp>) -> Unit
    )
}
