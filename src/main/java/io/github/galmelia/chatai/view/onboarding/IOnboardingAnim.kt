/*
 * Contract for onboarding views: expose their view binding and start their animation.
 */
package io.github.galmelia.chatai.view.onboarding

import android.widget.FrameLayout

import androidx.viewbinding.ViewBinding

interface IOnboardingAnim<VB: ViewBinding> {

    val binding: VB

    fun startAnimation(contentFrame: FrameLayout)
}
