package io.github.galmelia.chatai.data.di

import io.github.galmelia.ucore.network.retrofit.BaseUrlConfigurator

class BaseUrlConfiguratorImpl: BaseUrlConfigurator {
    override fun configure(): String = BASE_URL

    companion object {
        /**
         * The trailing slash matters: Retrofit resolves relative endpoint paths against this base.
         */
        const val BASE_URL = "https://api.openai.com/"
    }
}
