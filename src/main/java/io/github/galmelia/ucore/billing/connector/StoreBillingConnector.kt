/*
 * Builds the billing client and manages its service connection. initClient attaches the purchase
 * listener and enables pending purchases. startConnection registers a ConnectionStateListener,
 * which reports setup success to the caller's callback as a Boolean. On a disconnect, that
 * listener starts retryBillingServiceConnection with the same client and callback, and the retry
 * loop runs on Dispatchers.IO until the client is ready or the attempts run out.
 */
package io.github.galmelia.ucore.billing.connector

import android.content.Context

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object StoreBillingConnector : IStoreBillingConnector {
    /**
     * Upper bound on the startConnection calls made by one retry run after a disconnect.
     */
    private const val CONNECT_RETRIES_COUNT = 3

    override fun initClient(
        context: Context,
        listener: PurchasesUpdatedListener
    ): BillingClient {
        return BillingClient.newBuilder(context)
            .setListener(listener)
            .enablePendingPurchases()
            .build()
    }

    override fun startConnection(client: BillingClient, callback: (Boolean) -> Unit) {
        client.startConnection(
            ConnectionStateListener(
                callback = callback,
                billingClient = client
            )
        )
    }

    private fun retryBillingServiceConnection(
        billingClient: BillingClient,
        callback: (Boolean) -> Unit
    ) {
        // Each disconnect launches its own coroutine, and each startConnection inside it registers
        // a new ConnectionStateListener, so a later disconnect starts another retry run.
        CoroutineScope(Dispatchers.IO).launch {
            // Try to reconnect a limited number of times unless the client is ready again
            repeat(CONNECT_RETRIES_COUNT) {
                if (billingClient.isReady) {
                    return@launch
                }
                startConnection(billingClient, callback)
            }
        }
    }

    /**
     * Readiness is the only gate the other objects check before querying products or launching a
     * flow.
     */
    override fun canProcessRequest(client: BillingClient): Boolean {
        return client.isReady
    }

    private class ConnectionStateListener(
        private val callback: (Boolean) -> Unit,
        private val billingClient: BillingClient,
    ) : BillingClientStateListener {

        override fun onBillingSetupFinished(billingResult: BillingResult) {
            // The callback gets true only for an OK response code and false for every other setup
            // result; it can fire again after each reconnect attempt.
            callback.invoke(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
        }

        override fun onBillingServiceDisconnected() {
            retryBillingServiceConnection(
                billingClient = billingClient,
                callback = callback
            )
        }
    }
}
