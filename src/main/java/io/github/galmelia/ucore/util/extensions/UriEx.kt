package io.github.galmelia.ucore.util.extensions

import android.content.Context
import android.net.Uri

fun Context.getResourceUri(resourceId: Int): Uri {
    return Uri.Builder()
        .scheme("android.resource")
        .authority(packageName)
        .path(resourceId.toString())
        .build()
}
