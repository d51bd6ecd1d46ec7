/*
 * Returns a fresh GsonBuilder with Gson's default settings and no custom adapters.
 */
package io.github.galmelia.chatai.data.di

import com.google.gson.GsonBuilder
import io.github.galmelia.ucore.network.gson.GsonConfigurator

class GsonConfiguratorImpl: GsonConfigurator {
    override fun configure(): GsonBuilder = GsonBuilder()
}
