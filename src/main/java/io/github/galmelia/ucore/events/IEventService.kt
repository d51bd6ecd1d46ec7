package io.github.galmelia.ucore.events

import android.app.Application
import android.content.Context

/**
 * The initializers and sinks of [EventService]; each returns the service so calls can be chained.
 */
interface IEventService {
    fun initializeAppMetrica(application: Application, key: String): IEventService
    fun initializeFirebaseAnalytics(context: Context): IEventService
    fun initializeBranch(context: Context): IEventService
    fun initializeTenjin(context: Context, key: String): IEventService
    fun branch(context: Context, event: Event): IEventService
    fun tenjin(event: Event): IEventService
    fun appmetrica(event: Event): IEventService
    fun firebase(event: Event): IEventService
}
