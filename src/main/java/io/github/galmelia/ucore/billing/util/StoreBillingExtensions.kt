/*
 * Reads Play Billing product details into a billing period, price, currency and trial length,
 * renders periods as display text, and builds the product query request. Subscriptions are read
 * from the first pricing phase of their first offer, while one-time and other product types use
 * the one-time offer details. Period strings go through parseBillingISO, which picks the unit by
 * the string's last letter, and format then renders the resulting BillingPeriod from string
 * resources. The period helpers need API 26 for java.time.
 */
package io.github.galmelia.ucore.billing.util

import android.content.res.Resources
import android.os.Build

import androidx.annotation.RequiresApi

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams

import io.github.galmelia.ucore.R
import io.github.galmelia.ucore.billing.model.StoreProductParam
import io.github.galmelia.ucore.util.extensions.getDaysUsePluralRules
import io.github.galmelia.ucore.util.extensions.getMonthsUsePluralRules
import io.github.galmelia.ucore.util.extensions.getWeeksUsePluralRules
import io.github.galmelia.ucore.util.extensions.getYearsUsePluralRules

import java.time.LocalDate
import java.time.Period
import java.time.temporal.ChronoUnit
import java.util.Currency

/**
 * A count above one is written before the unit, so Months(3) becomes "3 " plus the month resource
 * text, while Months(1) gives the resource text alone.
 */
fun BillingPeriod.format(res: Resources): String {
    return when (this) {
        is BillingPeriod.Days -> "${if (count > 1) "$count " else ""}${res.getDaysUsePluralRules(count.toInt())}"
        is BillingPeriod.Months -> "${if (count > 1) "$count " else ""}${res.getMonthsUsePluralRules(count.toInt())}"
        is BillingPeriod.Weeks -> "${if (count > 1) "$count " else ""}${res.getWeeksUsePluralRules(count.toInt())}"
        is BillingPeriod.Years -> "${if (count > 1) "$count " else ""}${res.getYearsUsePluralRules(count.toInt())}"
        BillingPeriod.Forever -> res.getString(R.string.billing_period_once)
    }
}

@RequiresApi(Build.VERSION_CODES.O)
private fun parseBillingISO(iso: String?): BillingPeriod? {
    if (iso == null) return null

    // Period.parse throws on text that is not an ISO-8601 period, and a week field is stored as
    // seven days, so P1W becomes 7 days.
    val period = Period.parse(iso)
    // Lengths are measured from today so that month and year spans count whole calendar units.
    val nowDate = LocalDate.now()
    val endDate = nowDate + period

    val years = ChronoUnit.YEARS.between(nowDate, endDate)
    // The last letter picks the unit: P1Y2M ends in M, so it skips Years and returns Months(14),
    // and P14D skips Weeks(2) and returns Days(14).
    if (years > 0 && iso.endsWith("Y")) return BillingPeriod.Years(years)

    val months = ChronoUnit.MONTHS.between(nowDate, endDate)
    if (months > 0 && iso.endsWith("M")) return BillingPeriod.Months(months)

    val weeks = ChronoUnit.WEEKS.between(nowDate, endDate)
    if (weeks > 0 && iso.endsWith("W")) return BillingPeriod.Weeks(weeks)

    val days = ChronoUnit.DAYS.between(nowDate, endDate)
    if (days > 0 && iso.endsWith("D")) return BillingPeriod.Days(days)

    // A zero length such as P0D falls through to null.
    return null
}

@RequiresApi(Build.VERSION_CODES.O)
fun ProductDetails.generatePeriod(): BillingPeriod? {
    return when (productType) {
        BillingClient.ProductType.SUBS -> {
            // Only the first offer's first phase is read, and a missing offer or phase leaves iso
            // null, so the result is null.
            val iso = subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.billingPeriod

            parseBillingISO(iso)
        }
        BillingClient.ProductType.INAPP -> {
            BillingPeriod.Forever
        }
        else -> BillingPeriod.Forever
    }
}

@RequiresApi(Build.VERSION_CODES.O)
fun ProductDetails.generateFreeTrialPeriod(): BillingPeriod? {
    return when (productType) {
        BillingClient.ProductType.SUBS -> {
            // The trial length is this fixed string, so every subscription gets Days(3).
            val iso = "P3D"

            parseBillingISO(iso)
        }
        BillingClient.ProductType.INAPP -> {
            null
        }
        else -> null
    }
}

fun ProductDetails.priceMicros(): Long? {
    return when (productType) {
        BillingClient.ProductType.SUBS -> {
            // Micros are the price times one million, so 1990000 means 1.99 in the product's
            // currency.
            subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceAmountMicros
        }
        BillingClient.ProductType.INAPP -> {
            oneTimePurchaseOfferDetails?.priceAmountMicros
        }
        else -> oneTimePurchaseOfferDetails?.priceAmountMicros
    }
}

fun ProductDetails.formattedPrice(): String? {
    return when (productType) {
        BillingClient.ProductType.SUBS -> {
            subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
        }
        BillingClient.ProductType.INAPP -> {
            oneTimePurchaseOfferDetails?.formattedPrice
        }
        else -> oneTimePurchaseOfferDetails?.formattedPrice
    }
}

fun ProductDetails.currencyCode(): String? {
    return when (productType) {
        BillingClient.ProductType.SUBS -> {
            subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceCurrencyCode
        }
        BillingClient.ProductType.INAPP -> {
            oneTimePurchaseOfferDetails?.priceCurrencyCode
        }
        else -> oneTimePurchaseOfferDetails?.priceCurrencyCode
    }
}

/**
 * Currency.getInstance throws when currencyCode returns null or a code it does not recognize.
 */
fun ProductDetails.currencySymbol(): String = Currency.getInstance(currencyCode()).symbol

fun List<StoreProductParam>.generateQueryProductDetailsParams(): QueryProductDetailsParams {
    // One Product is built per entry, in list order.
    val productList = this.map {
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId(it.productID)
            .setProductType(it.productType)
            .build()
    }

    return QueryProductDetailsParams.newBuilder()
        .setProductList(productList)
        .build()
}
