/*
 * An onboarding page that inflates its own layout into itself. startAnimation does nothing, so the
 * page stays as laid out.
 */
package io.github.galmelia.chatai.view.onboarding.anim3

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import io.github.galmelia.chatai.databinding.ViewOnboardingAnim3Binding
import io.github.galmelia.chatai.view.onboarding.IOnboardingAnim

class OnboardingAnim3View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), IOnboardingAnim<ViewOnboardingAnim3Binding> {

    /**
     * attachToRoot set to true makes this FrameLayout the parent of the inflated views, which are
     * reached through binding.
     */
    override val binding: ViewOnboardingAnim3Binding = ViewOnboardingAnim3Binding.inflate(LayoutInflater.from(context), this, true)

    override fun startAnimation(contentFrame: FrameLayout) {

    }
}
