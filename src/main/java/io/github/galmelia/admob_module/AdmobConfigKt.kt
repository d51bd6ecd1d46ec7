@file:JvmName("AdmobConfigKt")

package io.github.galmelia.admob_module

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

fun Float.formatPayout(): String {
    val symbols = DecimalFormatSymbols().apply { decimalSeparator = '.' }
    // Forces a dot separator whatever the locale, with up to nine fraction digits and no trailing
    // zeros: 1.5f gives "1.5" and 2f gives "2".
    return DecimalFormat("0.#########", symbols).format(this)
}
