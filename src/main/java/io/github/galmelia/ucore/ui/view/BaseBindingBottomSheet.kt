/*
 * Builds a Material bottom sheet dialog fragment around a view binding. onCreate applies the
 * subclass's style. onCreateView passes the fragment arguments to onArguments, then inflates and
 * attaches the binding and returns its root. onViewCreated calls initializeViews with the host
 * activity and this fragment.
 */
package io.github.galmelia.ucore.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.github.galmelia.ucore.ui.BaseScreen
import io.github.galmelia.ucore.util.extensions.attachBinding

abstract class BaseBindingBottomSheet<VB : ViewBinding> : BottomSheetDialogFragment(), IArguments,
    BaseScreen<VB> {

    private var _binding: VB? = null
    /**
     * Throws if read before onCreateView has set the binding.
     */
    override val binding: VB get() = _binding!!

    override val initializationDelayMillis: Long
        get() = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied in onCreate because DialogFragment uses the style only when it later builds its
        // dialog.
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
        initializeViews(activity, this)
    }

    abstract val style: Int

    override fun onArguments(arguments: Bundle) {
        // No-op
    }
}
