/*
 * Holds one flag saying whether strict mode is on, off by default.
 */
package io.github.galmelia.ucore.application.strictmode

data class StrictModeConfiguration(val isEnabled: Boolean = false)
