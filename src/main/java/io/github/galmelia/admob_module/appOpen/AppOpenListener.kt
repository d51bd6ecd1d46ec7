/*
 * Lets a display caller hear when an app-open ad shows or ends.
 */
package io.github.galmelia.admob_module.appOpen

interface AppOpenListener {
    fun onShow()
    fun onDismiss()
}
