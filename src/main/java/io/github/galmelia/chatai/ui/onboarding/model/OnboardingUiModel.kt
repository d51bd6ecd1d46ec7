/*
 * Lists the onboarding pages in display order, each with a header string and a drawable. Every
 * page keeps the default null description and the INFO type. Pages act as adapter models keyed by
 * their header resource.
 */
package io.github.galmelia.chatai.ui.onboarding.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.github.galmelia.chatai.R
import io.github.galmelia.ucore.views.recycler.model.BaseAdapterModel

enum class OnboardingUiModel(
    @StringRes
    val headerRes: Int,
    @StringRes
    val descriptionRes: Int? = null,
    @DrawableRes
    val drawableRes: Int,
    val type: Type = Type.INFO,
) : BaseAdapterModel<Long> {
    Welcome(headerRes = R.string.onboarding_1_header, drawableRes = R.drawable.onboarding_1_image),
    Language(
        headerRes = R.string.onboarding_2_header,
        drawableRes = R.drawable.onboarding_2_image,
    ),
    Rules(headerRes = R.string.onboarding_3_header, drawableRes = R.drawable.onboarding_3_image);

    enum class Type {
        INFO
    }

    /**
     * The key is the header string resource id, so two pages sharing a header id would get the
     * same key.
     */
    override fun uniqueData(): Long = headerRes.toLong()
}
