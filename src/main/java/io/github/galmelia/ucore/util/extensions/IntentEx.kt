package io.github.galmelia.ucore.util.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens this URL in the browser; outside an activity the browser starts in a new task.
 */
fun String.openInBrowser(context: Context) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(this))
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
