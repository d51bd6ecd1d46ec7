// Stand-in for AppMetrica (com.yandex.metrica: YandexMetrica, YandexMetricaConfig): only the
// members the project calls. Once activated it records each reported event, name and attributes,
// in [YandexMetrica.reportedEvents], so tests can read them; before activation, as the SDK does,
// it drops them.
package com.yandex.metrica

import android.app.Application
import android.content.Context

object YandexMetrica {
    val reportedEvents = mutableListOf<Pair<String, Map<String, Any?>>>()
    private var apiKey: String? = null

    @JvmStatic
    fun activate(context: Context, config: YandexMetricaConfig) {
        apiKey = config.apiKey
    }

    /** Sessions are not tracked here: nothing is sent anywhere. */
    @JvmStatic
    fun enableActivityAutoTracking(application: Application) {}

    @JvmStatic
    fun reportEvent(eventName: String, attributes: Map<String, Any?>) {
        if (apiKey != null) reportedEvents += eventName to attributes
    }
}

class YandexMetricaConfig private constructor(internal val apiKey: String) {
    class Builder internal constructor(private val apiKey: String) {
        fun build() = YandexMetricaConfig(apiKey)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}
