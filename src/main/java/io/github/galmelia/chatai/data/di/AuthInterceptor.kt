/*
 * Adds a bearer Authorization header, built from TOKEN_HEADER_VALUE, to every request passing
 * through the OkHttp chain.
 */
package io.github.galmelia.chatai.data.di

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // addHeader appends rather than replaces, so a request already carrying Authorization ends
        // up with two such headers.
        val requestBuilder = request.newBuilder()
            .addHeader(TOKEN_HEADER_KEY, "Bearer $TOKEN_HEADER_VALUE")

        return chain.proceed(requestBuilder.build())

    }
    companion object {
        const val TOKEN_HEADER_VALUE = "YOUR_API_KEY"

        const val TOKEN_HEADER_KEY = "Authorization"
    }
}
