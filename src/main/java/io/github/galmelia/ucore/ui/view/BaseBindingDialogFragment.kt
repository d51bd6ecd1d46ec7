/*
 * Builds a dialog fragment around a view binding that also gets a window background. onCreate
 * applies the style. onCreateView handles the arguments and inflates the binding. onViewCreated
 * sets the background before it initializes the views.
 */
package io.github.galmelia.ucore.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import io.github.galmelia.ucore.ui.BaseScreen
import io.github.galmelia.ucore.util.extensions.attachBinding

abstract class BaseBindingDialogFragment<VB : ViewBinding> : DialogFragment(), IArguments,
    BaseScreen<VB> {

    private var _binding: VB? = null
    override val binding: VB get() = _binding!!

    override val initializationDelayMillis: Long
        get() = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here, before DialogFragment builds its dialog, so the style takes effect.
        setStyle(STYLE_NORMAL, style)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            onArguments(it)
        }

        _binding = attachBinding { inflateViewBinding(inflater) }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is set when there is no context or no dialog window; the background drawable is
        // resolved from backgroundDrawableRes.
        context?.let {
            dialog?.window?.setBackgroundDrawable(
                ContextCompat.getDrawable(it, backgroundDrawableRes)
            )
        }

        initializeViews(activity, this)
    }

    @get:DrawableRes
    abstract val backgroundDrawableRes: Int

    abstract val style: Int

    override fun onArguments(arguments: Bundle) {
        // No-op
    }
}
