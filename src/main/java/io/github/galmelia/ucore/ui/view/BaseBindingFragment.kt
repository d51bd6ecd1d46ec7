/*
 * Builds a fragment whose view comes from a view binding: onCreateView passes the arguments to
 * onArguments, then inflates and attaches the binding and returns its root; onViewCreated calls
 * initializeViews with the host activity and this fragment.
 */
package io.github.galmelia.ucore.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import io.github.galmelia.ucore.ui.BaseScreen
import io.github.galmelia.ucore.util.extensions.attachBinding

abstract class BaseBindingFragment<VB : ViewBinding> : Fragment(), IArguments, BaseScreen<VB> {

    private var _binding: VB? = null
    override val binding: VB get() = _binding!!

    override val initializationDelayMillis: Long
        get() = 0L

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        arguments?.let {
            onArguments(it)
        }

        _binding = attachBinding { inflateViewBinding(inflater) }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews(activity, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the view can be destroyed while the fragment lives on; reading binding
        // after this throws, until onCreateView runs again.
        _binding = null
    }

    override fun onArguments(arguments: Bundle) {
        // No-op
    }
}
