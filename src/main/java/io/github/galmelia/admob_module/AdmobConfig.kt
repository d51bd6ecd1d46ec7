/*
 * Holds fixed ad unit IDs and retry constants, plus an extension that turns a Float into a
 * locale-independent decimal string.
 */
package io.github.galmelia.admob_module

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object AdmobConfig {
    /**
     * Test keys
     * */
    const val BANNER_DEBUG_KEY = "ca-app-pub-3940256099942544/6300978111"
    const val INTER_DEBUG_KEY = "ca-app-pub-3940256099942544/1033173712"
    const val NATIVE_DEBUG_KEY = "ca-app-pub-3940256099942544/2247696110"
    const val REWARDED_DEBUG_KEY = "ca-app-pub-3940256099942544/5224354917"
    const val APP_OPEN_DEBUG_KEY = "ca-app-pub-3940256099942544/3419835294"

    const val DEFAULT_MAX_RETRIES_COUNT = 3
    const val DEFAULT_RETRIES_TIME_MULTIPLICATION_FACTOR = 1.3f
}

/**
 * The dot separator is set explicitly, so output ignores the locale, and the pattern has no
 * grouping; for example, 2.5f gives "2.5", 3f gives "3", and 1234.5f gives "1234.5".
 */
fun Float.formatPayout(): String {
    val symbols = DecimalFormatSymbols().apply { decimalSeparator = '.' }
    return DecimalFormat("0.#########", symbols).format(this)
}
