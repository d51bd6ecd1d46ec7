/*
 * Puts each map entry into a new Bundle as a string extra.
 */
package io.github.galmelia.ucore.util.extensions

import android.os.Bundle
import androidx.core.os.bundleOf

fun Map<String, String>.toBundle(): Bundle = bundleOf(*toList().toTypedArray())
