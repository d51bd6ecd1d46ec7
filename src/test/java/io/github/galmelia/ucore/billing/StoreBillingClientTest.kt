/*
 * Checks StoreBillingClient under Robolectric, where no Play Store is present. initialize reports
 * its connection result through a callback, and a later subscription lookup hands back an empty
 * list. The main looper is idled before the first check, so any callback posted to the main thread
 * has run by then.
 */
package io.github.galmelia.ucore.billing

import android.os.Looper

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

import io.github.galmelia.ucore.billing.listener.PurchaseListener
import io.github.galmelia.ucore.billing.model.StoreProductDetails
import io.github.galmelia.ucore.billing.model.StoreProductParam

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StoreBillingClientTest {

    /**
     * A listener that ignores every purchase event, since the test only reads the connection and
     * lookup callbacks.
     */
    private val listener = object : PurchaseListener {
        override fun onPurchase(purchase: Purchase) = Unit
        override fun onPurchaseFailed(result: BillingResult) = Unit
        override fun onRestorePurchases(purchases: List<Purchase>) = Unit
    }

    @Test
    fun withoutPlayStoreItCannotConnectAndFindsNoProducts() {
        val connected = mutableListOf<Boolean>()
        val client = StoreBillingClient.getInstance()

        client.initialize(RuntimeEnvironment.getApplication(), listener) { connected += it }
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one callback that reports false is expected, so a second call or a true fails
        // here.
        assertEquals(listOf(false), connected)

        var details: List<StoreProductDetails.Subscription>? = null
        client.getSubscriptionProductDetails(StoreProductParam.Subscription("weekly")) { details = it }
        // details starts as null, so this also fails unless the lookup callback ran before this
        // line. No idle comes between the call and this check.
        assertEquals(emptyList<StoreProductDetails.Subscription>(), details)
    }
}
