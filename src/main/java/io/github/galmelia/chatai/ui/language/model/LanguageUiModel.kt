/*
 * Defines the fixed set of languages on offer, each pairing a display string resource with a
 * locale code. Its string resource id also serves as the selection key. The companion lookups turn
 * a code into an entry and fall back to English when none matches, for example "it" gives English.
 */
package io.github.galmelia.chatai.ui.language.model

import androidx.annotation.StringRes

import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.ui.BaseActivity
import io.github.galmelia.ucore.views.recycler.model.BaseAdapterModel

enum class LanguageUiModel(
    @StringRes
    val nameRes: Int,
    val code: String
) : BaseAdapterModel<Long> {
    English(R.string.language_english, "en"),
    French(R.string.language_french, "fr"),
    German(R.string.language_german, "de"),
    Indonesian(R.string.language_indonesian, "in"),
    Japanese(R.string.language_japanese, "ja"),
    Portuguese(R.string.language_portuguese, "pt"),
    Russian(R.string.language_russian, "ru"),
    Spanish(R.string.language_spanish, "es");

    override fun uniqueData(): Long {
        return nameRes.toLong()
    }

    companion object {
        fun parse(code: String): LanguageUiModel {
            return values().find { it.code == code } ?: English
        }
        fun current(): LanguageUiModel {
            // A currentLocale that is null or missing from the list also yields English.
            return values().find { it.code == BaseActivity.currentLocale } ?: English
        }
    }
}
