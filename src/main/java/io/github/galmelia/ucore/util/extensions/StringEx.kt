/*
 * Localized calendar names and plural unit words read from app resources, plus first-letter
 * capitalization.
 */
package io.github.galmelia.ucore.util.extensions

import android.content.res.Resources

import io.github.galmelia.ucore.R

import java.util.Locale

/**
 * value indexes the array directly; an out-of-range value throws.
 */
fun Resources.getLocalizedDayOfWeek(value: Int): String {
    return getStringArray(R.array.weekdays)[value]
}

fun Resources.getLocalizedMonth(value: Int): String {
    return getStringArray(R.array.months)[value]
}

/**
 * The locale's plural rules pick the form for count; no format arguments are passed, so count is
 * never inserted.
 */
fun Resources.getDaysUsePluralRules(count: Int): String {
    return getQuantityString(R.plurals.days, count)
}

fun Resources.getWeeksUsePluralRules(count: Int): String {
    return getQuantityString(R.plurals.weeks, count)
}

fun Resources.getMonthsUsePluralRules(count: Int): String {
    return getQuantityString(R.plurals.months, count)
}

fun Resources.getYearsUsePluralRules(count: Int): String {
    return getQuantityString(R.plurals.years, count)
}

fun Resources.getHoursUsePluralRules(count: Int): String {
    return getQuantityString(R.plurals.hours, count)
}

/**
 * Locale.ROOT keeps results device-independent: "abc" gives "Abc", empty returns unchanged.
 */
fun String.capitalizeFirstLetter(): String {
    return if (isNotEmpty()) substring(0, 1).uppercase(Locale.ROOT) + substring(1) else this
}
