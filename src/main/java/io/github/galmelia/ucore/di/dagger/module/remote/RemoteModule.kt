/*
 * Gives Dagger's graph one shared Gson, OkHttpClient and Retrofit instance. The client adds a key
 * query parameter to every request and logs full traffic. Retrofit then uses that client with the
 * shared Gson for JSON conversion and RxJava call adapters, with Pixabay as its base URL.
 */
package io.github.galmelia.ucore.di.dagger.module.remote

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import java.io.IOException
import javax.inject.Singleton
import kotlin.jvm.JvmStatic
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * For Dagger only
 */
@Module
object RemoteModule {

    @JvmStatic
    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder()
        .create()

    @JvmStatic
    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder().apply {

        // As an application interceptor it runs once per call, before redirects and retries, and
        // rewrites the caller's request. addQueryParameter appends rather than replaces, so a
        // request that already has a key parameter ends up with two.
        addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val original: Request = chain.request()
                val originalHttpUrl = original.url

                val url = originalHttpUrl.newBuilder()
                    .addQueryParameter("key", "YOUR_PIXABAY_API_KEY")
                    .build()

                val requestBuilder = original.newBuilder()
                    .url(url)

                val request = requestBuilder.build()
                return chain.proceed(request)
            }
        })

        // A network interceptor sees the request after the key is added. At BODY level it logs
        // headers and bodies of every request and response.
        addNetworkInterceptor(
            HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
        )
    }.build()

    @JvmStatic
    @Provides
    @Singleton
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        gson: Gson
    ): Retrofit = Retrofit.Builder().apply {
        // Retrofit rejects a base URL whose path does not end in a slash. Relative endpoint paths
        // resolve under this URL.
        baseUrl("https://pixabay.com/")
        addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        addConverterFactory(GsonConverterFactory.create(gson))
        client(okHttpClient)
    }.build()
}
