package io.github.galmelia.ucore.network.okhttp

import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class OkHttpClientProvider(private val interceptorsConfigurator: InterceptorsConfigurator) {

    /**
     * The logging interceptor comes last, so it logs the request the app's interceptors built. A call
     * that cannot reach the server comes back as a 503 carrying the failure, so it ends in
     * handleError's RequestResult.Error like any other failed call.
     */
    fun provide(): OkHttpClient = OkHttpClient.Builder().apply {
        addInterceptor { chain ->
            try {
                chain.proceed(chain.request())
            } catch (e: IOException) {
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(503)
                    .message(e.toString()).body("".toResponseBody()).build()
            }
        }
        interceptorsConfigurator.configure().forEach { addInterceptor(it) }
        addInterceptor(interceptorsConfigurator.getLoggingInterceptor())
    }.build()
}
