package io.github.galmelia.ucore.events

import android.util.Log

/**
 * An analytics event: its name and its parameters, sent as they are to each sink.
 */
class Event(val name: String, val params: Map<String, Any?> = emptyMap())

/**
 * Logs the event and the sink it is sent to.
 */
fun Event.print(service: String) {
    Log.d(EventService.LOGGER_TAG, "$service: $name $params")
}
