/*
 * Registers three caller-supplied configurators as Koin singletons and builds Gson, OkHttpClient
 * and Retrofit singletons from them through provider classes, with each get() resolving a
 * dependency by its parameter type.
 */
package io.github.galmelia.ucore.di.koin.module.remote

import com.google.gson.Gson
import io.github.galmelia.ucore.network.gson.GsonConfigurator
import io.github.galmelia.ucore.network.gson.GsonProvider
import io.github.galmelia.ucore.network.okhttp.InterceptorsConfigurator
import io.github.galmelia.ucore.network.okhttp.OkHttpClientProvider
import io.github.galmelia.ucore.network.retrofit.BaseUrlConfigurator
import io.github.galmelia.ucore.network.retrofit.RetrofitProvider
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit

object RemoteModule {

    fun provideModules(
        gsonConfigurator: GsonConfigurator,
        interceptorsConfigurator: InterceptorsConfigurator,
        baseUrlConfigurator: BaseUrlConfigurator
    ) = module {
        // These lambdas return the captured instances, so every injection yields the same objects
        // passed to provideModules.
        single<BaseUrlConfigurator> { baseUrlConfigurator }
        single<GsonConfigurator> { gsonConfigurator }
        single<InterceptorsConfigurator> { interceptorsConfigurator }
        single<Gson> { GsonProvider(get()).provide() }
        single<Retrofit> { RetrofitProvider(get(), get(), get()).provide() }
        // Koin creates singles lazily on first lookup, so definitions above can still resolve this
        // one.
        single<OkHttpClient> { OkHttpClientProvider(get()).provide() }
    }
}
