package io.github.galmelia.ucore.application

import android.app.Application
import android.os.StrictMode
import io.github.galmelia.ucore.application.strictmode.StrictModeConfiguration
import io.github.galmelia.ucore.util.preferences.PreferencesUtils

abstract class BaseApplication : Application() {

    /**
     * Read in onCreate, after the subclass has initialized its override.
     */
    open val strictModeConfiguration: StrictModeConfiguration = StrictModeConfiguration()

    override fun onCreate() {
        super.onCreate()
        instance = this
        if (strictModeConfiguration.isEnabled) {
            // Violations are logged only; the app keeps running.
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build())
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build())
        }
        // Preferences are ready before any screen or service reads them.
        PreferencesUtils.init(this)
        initDependencyInjection()
        applicationCreated()
    }

    abstract fun initDependencyInjection()

    /**
     * Runs last in onCreate, once dependency injection is set up.
     */
    abstract fun applicationCreated()

    companion object {
        private lateinit var instance: BaseApplication

        /**
         * Throws until the application's onCreate has run.
         */
        fun getInstance(): BaseApplication = instance
    }
}
