package io.github.galmelia.chatai

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Waits for [value] in the app's journey tests: the splash timer and the app's IO work run in real
 * time and post to the main looper, so the looper's clock runs while real time passes too.
 */
fun <T : Any> waitFor(what: String = "a condition", value: () -> T?): T {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        value()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(10)
    }
}

fun waitUntil(what: String = "a condition", condition: () -> Boolean) {
    waitFor(what) { if (condition()) true else null }
}

/** [root] and every view below it. */
fun allViews(root: View): List<View> =
    listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { allViews(root.getChildAt(it)) } else emptyList()
