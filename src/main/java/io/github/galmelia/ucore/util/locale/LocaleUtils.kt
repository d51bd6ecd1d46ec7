package io.github.galmelia.ucore.util.locale

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.LocaleList
import java.util.Locale

object LocaleUtils {

    /**
     * Makes [locale] the default and returns [context] with a configuration in that locale.
     */
    fun updateLocale(context: Context, locale: Locale): ContextWrapper {
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLocales(LocaleList(locale))
        return ContextWrapper(context.createConfigurationContext(configuration))
    }
}
