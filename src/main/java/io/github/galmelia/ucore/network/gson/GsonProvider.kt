/*
 * Each provide() call runs the configurator and creates a Gson from its result.
 */
package io.github.galmelia.ucore.network.gson

import com.google.gson.Gson

class GsonProvider(private val gsonConfigurator: GsonConfigurator) {

    fun provide(): Gson = gsonConfigurator.configure().create()

}
