/*
 * Resolves string and color resource ids through the injected Context, so callers of
 * AndroidResourceProvider never need a Context of their own.
 */
package io.github.galmelia.ucore.common.provider.resource

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import javax.inject.Inject

/**
 * Implementation of [AndroidResourceProvider]
 */
class AndroidResourceProviderImpl @Inject constructor(
    private val context: Context
) : AndroidResourceProvider {

    override fun string(@StringRes id: Int): String = context.resources.getString(id)

    /**
     * ContextCompat.getColor returns the color as a packed ARGB int and also works on API levels
     * without Context.getColor.
     */
    @ColorInt
    override fun color(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)
}
