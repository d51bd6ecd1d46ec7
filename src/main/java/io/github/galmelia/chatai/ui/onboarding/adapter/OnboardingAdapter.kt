/*
 * Turns each onboarding page model into a page that shows the page's header text above a newly
 * built animation view. The abstract base adapter calls inflateLayout and then createViewHolder to
 * make a holder. For each position, bind empties the holder's content frame, picks one of three
 * animation view classes from the enum constant, adds that view full size and starts its
 * animation. A view is built on every bind, so a rebound holder never keeps the previous page's
 * view.
 */
package io.github.galmelia.chatai.ui.onboarding.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import io.github.galmelia.chatai.databinding.AdapterOnboardingBinding
import io.github.galmelia.chatai.ui.onboarding.model.OnboardingUiModel
import io.github.galmelia.chatai.view.onboarding.IOnboardingAnim
import io.github.galmelia.chatai.view.onboarding.anim1.OnboardingAnim1View
import io.github.galmelia.chatai.view.onboarding.anim2.OnboardingAnim2View
import io.github.galmelia.chatai.view.onboarding.anim3.OnboardingAnim3View
import io.github.galmelia.ucore.views.recycler.adapter.AbstractAdapter
import io.github.galmelia.ucore.views.recycler.viewholder.BaseViewHolder

/**
 * The Long type argument matches the Long key that OnboardingUiModel returns from uniqueData.
 */
class OnboardingAdapter :
    AbstractAdapter<AdapterOnboardingBinding, OnboardingUiModel, OnboardingAdapter.ItemViewHolder, Long>() {

    override fun inflateLayout(parent: ViewGroup, viewType: Int): AdapterOnboardingBinding {
        // Passing false lets the RecyclerView attach the item view itself, and the parent is still
        // used to resolve the root's layout params.
        return AdapterOnboardingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun createViewHolder(
        binding: AdapterOnboardingBinding,
        viewType: Int,
    ): ItemViewHolder = ItemViewHolder(binding)

    inner class ItemViewHolder(private val binding: AdapterOnboardingBinding) :
        BaseViewHolder<OnboardingUiModel>(binding.root) {

        override fun bind(data: OnboardingUiModel, position: Int) {
            val context = binding.root.context

            binding.header.setText(data.headerRes)
            // A recycled holder drops the animation of its earlier page.
            binding.content.removeAllViews()

            // The when is used as an expression over the enum, so a new OnboardingUiModel constant
            // will not compile until it gets an animation view here.
            val animationView = when (data) {
                OnboardingUiModel.Welcome -> OnboardingAnim1View(context)
                OnboardingUiModel.Language -> OnboardingAnim2View(context)
                OnboardingUiModel.Rules -> OnboardingAnim3View(context)
            }.apply {
                // The animation fills the content frame.
                layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                // Inside apply, this is the new animation view, so the holder's binding is reached
                // through the qualified receiver. The cast below requires each of the three view
                // classes to implement IOnboardingAnim, or bind throws ClassCastException. The
                // animation starts only after the view is in the frame.
                this@ItemViewHolder.binding.content.addView(this)
            }
            (animationView as IOnboardingAnim).startAnimation(binding.content)
        }
    }
}
