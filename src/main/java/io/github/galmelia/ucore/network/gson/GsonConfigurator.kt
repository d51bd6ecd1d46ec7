/*
 * Returns a GsonBuilder rather than a built Gson, so settings can still be added.
 */
package io.github.galmelia.ucore.network.gson

import com.google.gson.GsonBuilder

interface GsonConfigurator {
    fun configure(): GsonBuilder
}
