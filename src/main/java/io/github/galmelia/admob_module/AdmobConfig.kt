package io.github.galmelia.admob_module

/**
 * The debug keys are public test ad unit IDs that serve only test ads.
 */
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
