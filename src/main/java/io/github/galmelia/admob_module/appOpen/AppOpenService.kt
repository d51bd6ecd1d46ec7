/*
 * Hooks app-open ads into an application's activity lifecycle for chosen activity classes.
 */
package io.github.galmelia.admob_module.appOpen

import android.app.Application

interface AppOpenService {
    fun register(application: Application, activities: List<Class<*>>)
}
