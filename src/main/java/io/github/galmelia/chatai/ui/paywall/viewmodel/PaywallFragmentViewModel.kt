/*
 * Holds the paywall's two subscription offers and the one the user picked. initializeSubs finds
 * the weekly and yearly products by product id in the first placement's paywall. The price helpers
 * turn the stored micros into currency units, and selectPayout publishes a choice through current
 * for observers.
 */
package io.github.galmelia.chatai.ui.paywall.viewmodel

import androidx.lifecycle.MutableLiveData
import com.apphud.sdk.domain.ApphudProduct
import io.github.galmelia.chatai.AppConstants
import io.github.galmelia.ucore.billing.util.priceMicros
import io.github.galmelia.ucore.ui.viewmodel.BaseViewModel

class PaywallFragmentViewModel : BaseViewModel() {
    /**
     * Stays null until initializeSubs runs, and also when no matching product exists.
     */
    var weekly: ApphudProduct? = null
    var yearly: ApphudProduct? = null

    internal val current = MutableLiveData<ApphudProduct>()

    internal fun initializeSubs() {
        weekly = AppConstants
            .Apphud
            .placements
            .firstOrNull()
            ?.paywall
            ?.products
            ?.firstOrNull { it.productId == "com.fluidaichat.android.weekly" }
        // Only the first placement is searched, so an empty list, a missing paywall or an
        // unmatched id leaves the field null.
        yearly = AppConstants
            .Apphud
            .placements
            .firstOrNull()
            ?.paywall
            ?.products
            ?.firstOrNull { it.productId == "com.fluidaichat.android.yearly" }
    }

    // Store prices are in micros; convert to whole currency units.
    internal fun weeklyPrice(): Float {
        return (weekly?.productDetails?.priceMicros()?.toFloat()
            ?: 0f) / 1000000f
    }

    /**
     * For example, a priceMicros of 49990000 gives 49.99, and a missing product or missing details
     * gives 0.
     */
    internal fun yearlyPrice(): Float {
        return (yearly?.productDetails?.priceMicros()?.toFloat()
            ?: 0f) / 1000000f
    }

    /**
     * postValue is safe to call from any thread and delivers on the main thread later; if several
     * posts land before delivery, observers see only the last one, and a null is passed on as is.
     */
    fun selectPayout(sub: ApphudProduct?) {
        current.postValue(sub)
    }
}
