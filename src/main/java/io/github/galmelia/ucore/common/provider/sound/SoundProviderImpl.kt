/*
 * Holds a Context and declares no members of its own.
 */
package io.github.galmelia.ucore.common.provider.sound

import android.content.Context

class SoundProviderImpl(private val context: Context)
