/*
 * Animates seven bubble images. Each bubble pops in by growing and fading in from nothing, then
 * settles slightly smaller, and some of them then drift back and forth forever. startAnimation
 * only chooses, for each bubble, whether it drifts sideways, vertically or not at all.
 * startBubbleAnimation builds the pop-in and hands off to a movement helper when it ends.
 */
package io.github.galmelia.chatai.view.onboarding.anim1

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import io.github.galmelia.chatai.databinding.ViewOnboardingAnim1Binding
import io.github.galmelia.chatai.view.onboarding.IOnboardingAnim

class OnboardingAnim1View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), IOnboardingAnim<ViewOnboardingAnim1Binding> {

    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this
     * FrameLayout as soon as the view is constructed.
     */
    override val binding: ViewOnboardingAnim1Binding = ViewOnboardingAnim1Binding.inflate(LayoutInflater.from(context), this, true)

    override fun startAnimation(contentFrame: FrameLayout) {
        // All seven sequences start at once with no delay. The flags only pick the drift that
        // follows the pop-in, so image1, with both flags false, just stays at 0.9 scale.
        startBubbleAnimation(binding.image1, false, false)
        startBubbleAnimation(binding.image2, false, true)
        startBubbleAnimation(binding.image3, true, false)
        startBubbleAnimation(binding.image4, false, true)
        startBubbleAnimation(binding.image5, false, true)
        startBubbleAnimation(binding.image6, true, false)
        startBubbleAnimation(binding.image7, false, true)
    }

    /**
     * isHorizontal takes priority if both flags are true, and if neither is set the bubble stops
     * after the pop-in.
     */
    private fun startBubbleAnimation(imageView: ImageView, isHorizontal: Boolean, isVertical: Boolean) {
        // Starts invisible and at zero size, the same values the appear animators begin from.
        imageView.scaleX = 0f
        imageView.scaleY = 0f
        imageView.alpha = 0f

        val scaleXAnim = ObjectAnimator.ofFloat(imageView, "scaleX", 0f, 1f)
        val scaleYAnim = ObjectAnimator.ofFloat(imageView, "scaleY", 0f, 1f)
        val alphaAnim = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f)
        // Shrinks from full size to 90 percent after the bubble appears, so each bubble settles
        // slightly smaller than it popped in.
        val scaleXDecrease = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 0.9f)
        val scaleYDecrease = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 0.9f)

        scaleXAnim.duration = 500
        scaleYAnim.duration = 500
        alphaAnim.duration = 500
        scaleXDecrease.duration = 300
        scaleYDecrease.duration = 300

        val appearAnimSet = AnimatorSet().apply {
            playTogether(scaleXAnim, scaleYAnim, alphaAnim)
        }

        val decreaseAnimSet = AnimatorSet().apply {
            playTogether(scaleXDecrease, scaleYDecrease)
        }

        // The appear step takes 500 ms and the shrink takes 300 ms, so any drift begins 800 ms
        // after startAnimation.
        val fullAnimSet = AnimatorSet().apply {
            playSequentially(appearAnimSet, decreaseAnimSet)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (isHorizontal) {
                        startHorizontalMovementAnimation(imageView)
                    } else if (isVertical) {
                        startVerticalMovementAnimation(imageView)
                    }
                }
            })
        }

        fullAnimSet.start()
    }

    /**
     * Moves 30 px right and back. With REVERSE each leg takes 2500 ms, so one full sway lasts 5000
     * ms and repeats without end.
     */
    private fun startHorizontalMovementAnimation(imageView: ImageView) {
        val moveAnim = ObjectAnimator.ofFloat(imageView, "translationX", 0f, 30f).apply {
            duration = 2500
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }
        moveAnim.start()
    }

    /**
     * Same sway as the horizontal one, but 30 px downward along translationY.
     */
    private fun startVerticalMovementAnimation(imageView: ImageView) {
        val moveAnim = ObjectAnimator.ofFloat(imageView, "translationY", 0f, 30f).apply {
            duration = 2500
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }
        moveAnim.start()
    }
}
