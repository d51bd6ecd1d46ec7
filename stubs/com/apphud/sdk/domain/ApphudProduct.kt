// Stand-in for the Apphud SDK's product (not served): a store product id with its Play Billing
// details, as the paywall reads them.
package com.apphud.sdk.domain

import com.android.billingclient.api.ProductDetails

data class ApphudProduct(
    val productId: String,
    val productDetails: ProductDetails?
)
