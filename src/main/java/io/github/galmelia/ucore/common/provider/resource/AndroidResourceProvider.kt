/*
 * Resolves string and color resource ids without the caller holding a Context.
 */
package io.github.galmelia.ucore.common.provider.resource

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes

interface AndroidResourceProvider {

    fun string(@StringRes id: Int): String

    /**
     * Returns a packed ARGB color, not a resource id.
     */
    @ColorInt
    fun color(@ColorRes id: Int): Int
}
