package io.github.galmelia.ucore.network.okhttp

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

interface InterceptorsConfigurator {

    /**
     * The app's interceptors, added to the client in this order.
     */
    fun configure(): List<Interceptor>

    /**
     * Logs whole requests and responses.
     */
    fun getLoggingInterceptor(): HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }
}
