package io.github.galmelia.ucore.network.retrofit

interface BaseUrlConfigurator {
    /**
     * The base URL, ending in "/".
     */
    fun configure(): String
}
