/*
 * Renders one subscription plan card from an inflated layout binding and switches its selected
 * look. A caller fills the card's label, header and price text with setupYearly or setupWeekly,
 * then marks it with select or unselect. show and hide switch the whole card between VISIBLE and
 * GONE.
 */
package io.github.galmelia.chatai.view.payout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.databinding.ViewPayoutBinding

class PayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), IPayoutView {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * FrameLayout as soon as it is constructed.
     */
    override val binding = ViewPayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Keeps the radio check and the frame background in step; only this card changes, and nothing
     * here clears other cards.
     */
    override fun unselect() {
        with(binding) {
            radioButton.isChecked = false
            frame.setBackgroundResource(R.drawable.paywall_unselected_plan_background)
        }
    }

    override fun select() {
        with(binding) {
            radioButton.isChecked = true
            frame.setBackgroundResource(R.drawable.paywall_selected_plan_background)
        }
    }

    override fun setupYearly(price: Float) {
        with(binding) {
            payoutLabel.setTextColor(context.getColor(R.color.yellow))
            payoutLabel.text = context.getString(R.string.paywall_best_offer_label)
            payoutLabel.setBackgroundResource(R.drawable.paywall_offer_label_background)
            // Made visible here because setupWeekly hides it; for example, 49.99 / 52 formats as
            // 0.96, using the default locale's decimal separator.
            payoutLabelDescription.isVisible = true
            // Yearly price spread over 52 weeks
            payoutLabelDescription.text = context.getString(R.string.paywall_best_offer_per_week_pattern, String.format("%.2f", price / 52))
            payoutHeader.text = context.getString(R.string.paywall_yearly_access)
            // price.toString() prints the raw Float, so 49.99f shows as 49.99 but 50f shows as
            // 50.0, unlike the two-decimal weekly figure.
            payoutPrice.text = context.getString(R.string.paywall_yearly_access_pattern, price.toString())
        }
    }

    override fun setupWeekly(price: Float) {
        with(binding) {
            payoutLabel.setTextColor(context.getColor(R.color.white))
            payoutLabel.text = context.getString(R.string.paywall_trial_label)
            payoutLabel.setBackgroundResource(R.drawable.paywall_trial_label_background)
            // Both setups set the same views, so they may be called in either order on one card
            // without leftovers.
            payoutLabelDescription.isGone = true
            payoutHeader.text = context.getString(R.string.paywall_weekly_access)
            payoutPrice.text = context.getString(R.string.paywall_weekly_access_pattern, price.toString())
        }
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    /**
     * GONE also takes the card out of the layout, so it leaves no empty space.
     */
    override fun hide() {
        visibility = View.GONE
    }
}
