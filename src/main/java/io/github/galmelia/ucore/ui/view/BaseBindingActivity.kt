/*
 * Builds an activity whose layout comes from a view binding: onCreate passes the intent extras to
 * onArguments, inflates and attaches the binding, then calls the subclass's no-argument onCreate
 * and finally initializeViews with no fragment.
 */
package io.github.galmelia.ucore.ui.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import io.github.galmelia.ucore.ui.BaseScreen
import io.github.galmelia.ucore.util.extensions.attachActivityBinding

abstract class BaseBindingActivity<VB : ViewBinding> : AppCompatActivity(), IArguments,
    BaseScreen<VB> {

    private var _binding: VB? = null
    override val binding: VB get() = _binding!!

    override val initializationDelayMillis: Long
        get() = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the binding exists, so an onArguments override must not read binding.
        intent.extras?.let {
            onArguments(it)
        }
        _binding = attachActivityBinding { inflateViewBinding(layoutInflater) }

        onCreate()
        initializeViews(this, null)
    }

    override fun onArguments(arguments: Bundle) {
        // No-op
    }

    abstract fun onCreate()
}
