package io.github.galmelia.ucore.network.okhttp

import okhttp3.OkHttpClient

class OkHttpClientProvider(private val interceptorsConfigurator: InterceptorsConfigurator) {

    /**
     * The logging interceptor comes last, so it logs the request the app's interceptors built.
     */
    fun provide(): OkHttpClient = OkHttpClient.Builder().apply {
        interceptorsConfigurator.configure().forEach { addInterceptor(it) }
        addInterceptor(interceptorsConfigurator.getLoggingInterceptor())
    }.build()
}
