package io.github.galmelia.chatai.data.di

import io.github.galmelia.ucore.network.retrofit.BaseUrlConfigurator

class BaseUrlConfiguratorImpl: BaseUrlConfigurator {
    /**
     * The system property "chatai.api.url" points the app at another server (e.g. the stand-in
     * server on this machine); BASE_URL stays the default.
     */
    override fun configure(): String = System.getProperty("chatai.api.url") ?: BASE_URL

    companion object {
        /**
         * The trailing slash matters: Retrofit resolves relative endpoint paths against this base.
         */
        const val BASE_URL = "https://api.openai.com/"
    }
}
