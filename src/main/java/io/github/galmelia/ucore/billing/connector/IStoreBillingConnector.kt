package io.github.galmelia.ucore.billing.connector

import android.content.Context

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener

interface IStoreBillingConnector {

    fun initClient(context: Context, listener: PurchasesUpdatedListener): BillingClient

    /**
     * callback is true when the setup finished with an OK response.
     */
    fun startConnection(client: BillingClient, callback: (Boolean) -> Unit)

    fun canProcessRequest(client: BillingClient): Boolean
}
