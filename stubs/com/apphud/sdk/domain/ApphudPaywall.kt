// Stand-in for the Apphud SDK's paywall (not served): a set of products.
package com.apphud.sdk.domain

data class ApphudPaywall(
    val products: List<ApphudProduct>?
)
