// Stand-in for the Apphud SDK's paywall (not served): a named set of products.
package com.apphud.sdk.domain

data class ApphudPaywall(
    val identifier: String,
    val products: List<ApphudProduct>?
)
