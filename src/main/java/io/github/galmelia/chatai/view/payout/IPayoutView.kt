/*
 * Contract for a selectable plan card that can be filled as a yearly or weekly offer.
 */
package io.github.galmelia.chatai.view.payout

import io.github.galmelia.chatai.databinding.ViewPayoutBinding
import io.github.galmelia.ucore.views.ICustomView

interface IPayoutView: ICustomView<ViewPayoutBinding> {
    fun unselect()
    fun select()
    fun setupYearly(price: Float)
    fun setupWeekly(price: Float)
}
