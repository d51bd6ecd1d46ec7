/*
 * Builds Retrofit from the injected client, Gson and base URL, with a Gson converter and an
 * RxJava2 call adapter.
 */
package io.github.galmelia.ucore.network.retrofit

import com.google.gson.Gson

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitProvider(
    private val client: OkHttpClient,
    private val gson: Gson,
    private val baseUrlConfigurator: BaseUrlConfigurator
) {

    /**
     * Each call builds a new Retrofit, and Retrofit rejects a base URL whose path does not end in
     * "/".
     */
    fun provide(): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrlConfigurator.configure())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()

}
