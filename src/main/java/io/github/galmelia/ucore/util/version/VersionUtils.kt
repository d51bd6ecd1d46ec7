/*
 * API-level checks against the running device's SDK_INT.
 */
package io.github.galmelia.ucore.util.version

import android.os.Build

object VersionUtils {

    /**
     * Android 9 (API 28) or newer.
     */
    fun hasPie(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
}
