/*
 * Shows one image at double size whose content slowly pans up and down without end. startAnimation
 * starts three independent animators together. The two scale animators finish almost at once,
 * while the scroll keeps going.
 */
package io.github.galmelia.chatai.view.onboarding.anim2

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import io.github.galmelia.chatai.databinding.ViewOnboardingAnim2Binding
import io.github.galmelia.chatai.view.onboarding.IOnboardingAnim

class OnboardingAnim2View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), IOnboardingAnim<ViewOnboardingAnim2Binding> {

    override val binding: ViewOnboardingAnim2Binding = ViewOnboardingAnim2Binding.inflate(LayoutInflater.from(context), this, true)

    override fun startAnimation(contentFrame: FrameLayout) {
        val scaleXAnim = ObjectAnimator.ofFloat(binding.image, "scaleX", 1f, 2f)
        val scaleYAnim = ObjectAnimator.ofFloat(binding.image, "scaleY", 1f, 2f)

        val startY = 300
        val endY = -800

        // Animates the view's own scroll offset, not its position. Going from -800 to 300 moves
        // the drawn image 1100 px upward inside its bounds, then REVERSE brings it back.
        val scrollUpDownAnim = ObjectAnimator.ofInt(binding.image, "scrollY", endY, startY)
        scrollUpDownAnim.repeatCount = ObjectAnimator.INFINITE
        scrollUpDownAnim.repeatMode = ObjectAnimator.REVERSE // Движение вверх и вниз по очереди

        // At 30 ms the jump to double size is effectively immediate, while each scroll leg takes
        // 13 seconds.
        scaleXAnim.duration = 30
        scaleYAnim.duration = 30
        scrollUpDownAnim.duration = 13000

        scaleXAnim.start()
        scaleYAnim.start()
        scrollUpDownAnim.start()
    }
}
