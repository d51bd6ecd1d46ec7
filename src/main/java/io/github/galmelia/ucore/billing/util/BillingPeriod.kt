/*
 * Lists the lengths a store product can bill over, each with a unit count, or once without end.
 */
package io.github.galmelia.ucore.billing.util

sealed class BillingPeriod {
    data class Days(val count: Long) : BillingPeriod()
    data class Weeks(val count: Long) : BillingPeriod()
    data class Months(val count: Long) : BillingPeriod()
    data class Years(val count: Long) : BillingPeriod()
    object Forever : BillingPeriod()
}
