/*
 * Checks the ProductDetails extension functions on details built from store JSON, and checks
 * BillingPeriod.format. A subscription is expected to be read from its first offer's first pricing
 * phase. An in-app product is read from its one-time offer. The helper reaches Play Billing's
 * non-public String constructor by reflection, so it depends on that constructor keeping its
 * single String parameter.
 */
package io.github.galmelia.ucore.billing.util

import com.android.billingclient.api.ProductDetails

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StoreBillingExtensionsTest {

    // ProductDetails is only built by Play Billing from the store's JSON, through a package-private constructor.
    private fun productDetails(json: String): ProductDetails =
        ProductDetails::class.java.getDeclaredConstructor(String::class.java)
            .apply { isAccessible = true }.newInstance(json)

    @Test
    fun subscriptionReadsItsFirstPhaseAndInAppItsOneTimeOffer() {
        // Two offers are given. The second has a yearly EUR phase with a price of 1 micro, so
        // reading from it instead of the first would fail every weekly assert.
        val weekly = productDetails(
            """{"productId":"weekly","type":"subs","subscriptionOfferDetails":[{"offerIdToken":"t1",
               "pricingPhases":[{"billingPeriod":"P1W","priceAmountMicros":4990000,"formattedPrice":"$4.99","priceCurrencyCode":"USD"}]},
               {"offerIdToken":"t2","pricingPhases":[{"billingPeriod":"P1Y","priceAmountMicros":1,"formattedPrice":"x","priceCurrencyCode":"EUR"}]}]}"""
        )
        val lifetime = productDetails(
            """{"productId":"lifetime","type":"inapp",
               "oneTimePurchaseOfferDetails":{"priceAmountMicros":29990000,"formattedPrice":"$29.99","priceCurrencyCode":"USD"}}"""
        )

        assertEquals(4990000L, weekly.priceMicros())
        assertEquals("$4.99", weekly.formattedPrice())
        assertEquals("$", weekly.currencySymbol())
        // P1W is the ISO-8601 duration for one week, which is expected to map to Weeks(1).
        assertEquals(BillingPeriod.Weeks(1), weekly.generatePeriod())
        assertEquals(29990000L, lifetime.priceMicros())
        // A product with only a one-time offer has no billing period, so it is expected to give
        // Forever.
        assertEquals(BillingPeriod.Forever, lifetime.generatePeriod())
    }

    @Test
    fun periodShowsTheCountOnlyAboveOne() {
        val res = RuntimeEnvironment.getApplication().resources

        // A count of 1 shows just the unit word, while 3 shows the count with a plural unit.
        assertEquals("month", BillingPeriod.Months(1).format(res))
        assertEquals("3 days", BillingPeriod.Days(3).format(res))
        assertEquals("once", BillingPeriod.Forever.format(res))
    }
}
