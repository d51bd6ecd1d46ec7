/*
 * Builds one Retrofit client for the postback server and exposes its ApiService, which is created
 * lazily on first access. Properties initialize in declaration order, so gson and client exist
 * before init uses them.
 */
package io.github.galmelia.events_module.postback

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object PostbackApi {
    private var gson: Gson = GsonBuilder()
        .setLenient()
        .create()

    /**
     * BODY logs the headers and full bodies of every request and response.
     */
    private val interceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    private val client = OkHttpClient.Builder().addInterceptor(interceptor).build()

    private const val BASE_URL = "https://postback.service.example/"

    /**
     * The chatai.postback.url system property, when set, points the postbacks at another server
     * (a stand-in on this machine); BASE_URL stays the default.
     */
    private const val BASE_URL_PROPERTY = "chatai.postback.url"

    private var retrofit: Retrofit

    val apiService: ApiService by lazy {
        retrofit.create(ApiService::class.java)
    }

    init {
        // The system property is read once, on first use of the object, so setting it later
        // changes nothing.
        retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build()
    }
}
