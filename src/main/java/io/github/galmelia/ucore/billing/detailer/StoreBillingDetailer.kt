/*
 * Queries Play product details and converts them to the model types. Both public getters delegate
 * to fetchProductDetails and map its raw ProductDetails list with the model extension functions.
 * Because they turn a null result into an empty list, their callers always receive a list.
 * StoreBillingClient.purchase also calls fetchProductDetails directly to re-query a single
 * product.
 */
package io.github.galmelia.ucore.billing.detailer

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails

import io.github.galmelia.ucore.billing.connector.StoreBillingConnector
import io.github.galmelia.ucore.billing.model.StoreProductDetails
import io.github.galmelia.ucore.billing.model.StoreProductParam
import io.github.galmelia.ucore.billing.model.toStoreProductDetailsInApp
import io.github.galmelia.ucore.billing.model.toStoreProductDetailsSubscription

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object StoreBillingDetailer : IStoreBillingDetailer {
    override fun getSubscriptionStoreProductDetails(
        client: BillingClient,
        vararg param: StoreProductParam.Subscription,
        callback: (List<StoreProductDetails.Subscription>) -> Unit
    ) {
        fetchProductDetails(client, *param) {
            callback.invoke(
                it?.map { productDetails -> productDetails.toStoreProductDetailsSubscription() } ?: emptyList()
            )
        }
    }

    override fun getInAppStoreProductDetails(
        client: BillingClient,
        vararg param: StoreProductParam.InApp,
        callback: (List<StoreProductDetails.InApp>) -> Unit
    ) {
        fetchProductDetails(client, *param) { productsDetailsList ->
            callback.invoke(
                productsDetailsList?.map { it.toStoreProductDetailsInApp() } ?: emptyList()
            )
        }
    }

    fun fetchProductDetails(
        client: BillingClient,
        vararg param: StoreProductParam,
        callback: (List<ProductDetails>?) -> Unit,
    ) {
        // If the client is not ready, the callback runs synchronously on the calling thread with
        // null. Otherwise it runs later on an IO thread, so callers cannot assume which thread
        // delivers the result.
        if (!StoreBillingConnector.canProcessRequest(client)) {
            return callback(null)
        }
        // queryProductDetails is the suspending ktx extension, which is why the query runs inside
        // a coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            val productList = param.map {
                // Only InApp maps to INAPP; every other StoreProductParam, here Subscription, is
                // queried as SUBS.
                val productType = when (it) {
                    is StoreProductParam.InApp -> BillingClient.ProductType.INAPP
                    else -> BillingClient.ProductType.SUBS
                }
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it.productID)
                    .setProductType(productType)
                    .build()
            }
            val queryParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build()
            val result = client.queryProductDetails(queryParams)
            // productDetailsList may be null, for example when the query fails; the getters turn
            // that into an empty list, and purchase then launches no flow.
            callback(result.productDetailsList)
        }
    }
}
