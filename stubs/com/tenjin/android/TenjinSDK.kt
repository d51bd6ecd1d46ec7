// Stand-in for the Tenjin SDK (com.tenjin.android.TenjinSDK): only the members the project calls.
// It records each event name it is given in [TenjinSDK.events], so tests can read them.
package com.tenjin.android

import android.content.Context

class TenjinSDK private constructor(private val apiKey: String) {
    enum class AppStoreType { googleplay }

    /** Only Google Play is known here, and there is no attribution server to connect to. */
    fun setAppStore(type: AppStoreType) {}

    fun connect() {}

    fun eventWithName(name: String) {
        events += name
    }

    companion object {
        val events = mutableListOf<String>()
        private var instance: TenjinSDK? = null

        @JvmStatic
        fun getInstance(context: Context, apiKey: String): TenjinSDK =
            instance ?: TenjinSDK(apiKey).also { instance = it }
    }
}
