/*
 * Gives the shared OkHttp setup its interceptors, here only the AuthInterceptor, and keeps the
 * interface's default logging interceptor unchanged.
 */
package io.github.galmelia.chatai.data.di

import io.github.galmelia.ucore.network.okhttp.InterceptorsConfigurator
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

internal class InterceptorsConfiguratorImpl: InterceptorsConfigurator {

    /**
     * One AuthInterceptor is created per configurator and reused by every configure call.
     */
    private val authInterceptor = AuthInterceptor()

    override fun getLoggingInterceptor(): HttpLoggingInterceptor =
        super.getLoggingInterceptor()

    override fun configure(): List<Interceptor> = mutableListOf<Interceptor>().apply {
        add(element = authInterceptor)
    }
}
