/*
 * Wraps a single boolean flag in a Serializable value so it can be passed around whole.
 */
package io.github.galmelia.chatai.ui.home

import java.io.Serializable

data class HomeFragmentArguments(
    val afterOnboarding: Boolean
) : Serializable
