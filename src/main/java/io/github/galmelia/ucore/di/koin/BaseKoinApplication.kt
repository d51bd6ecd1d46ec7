/*
 * Starts Koin when BaseApplication asks for dependency-injection setup. Koin gets the subclass's
 * logger level, this application as the Android context, and the modules of the subclass's
 * component.
 */
package io.github.galmelia.ucore.di.koin

import io.github.galmelia.ucore.application.BaseApplication
import io.github.galmelia.ucore.di.koin.component.BaseKoinComponent
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

/**
 * Base Koin Application. Subclasses provide the Koin component and the logger level.
 */
abstract class BaseKoinApplication<KC : BaseKoinComponent> : BaseApplication() {

    /**
     * Both values are read inside initDependencyInjection, so overrides must be ready by the time
     * it runs.
     */
    abstract val androidLoggerLevel: Level
    abstract val koinComponent: KC

    override fun initDependencyInjection() {
        startKoin {
            androidLogger(androidLoggerLevel)
            androidContext(this@BaseKoinApplication)
            modules(koinComponent.modules)
        }
    }
}
