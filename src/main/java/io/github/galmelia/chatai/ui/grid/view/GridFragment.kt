/*
 * Shows a searchable grid list for the function type given in the navigation arguments. initViews
 * builds the adapter, shows the banner and loads the unfiltered list, then wires the search field
 * so each text change reloads the list, filtered or not, through the view model. observeLiveData
 * pushes each loaded list into the adapter and toggles the empty view. A history change reloads
 * using whatever text is in the search field at that moment, so the current filter is kept.
 */
package io.github.galmelia.chatai.ui.grid.view

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.databinding.FragmentGridBinding
import io.github.galmelia.chatai.ui.BaseFragment
import io.github.galmelia.chatai.ui.function.data.FunctionUiModel
import io.github.galmelia.chatai.ui.grid.adapter.GridFragmentAdapter
import io.github.galmelia.chatai.ui.grid.viewmodel.GridFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class GridFragment() : BaseFragment<GridFragmentViewModel, FragmentGridBinding>() {

    override val viewModel: GridFragmentViewModel by viewModel()

    private val navArgs: GridFragmentArgs by navArgs()

    /**
     * Lateinit and set only in initViews; the data observer uses it, so that observer must not
     * fire before initViews has run.
     */
    private lateinit var gridFragmentAdapter: GridFragmentAdapter

    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentGridBinding =
        FragmentGridBinding.inflate(layoutInflater)

    override val wavesVisibility = true

    override fun initViews() {
        super.initViews()

        displayBottomBanner(binding.adsBanner)

        // The adapter receives the nav controller as well as the type, and it supplies the
        // empty-view header and search hint for that type.
        gridFragmentAdapter = GridFragmentAdapter(
            requireContext(),
            binding.recyclerView,
            navArgs.args.type,
            findNavController()
        ).apply {
            setupAdapter()
            binding.emptyView.setHeader(getEmptyHeaderText())
            binding.search.setHint(getSearchHintText())
        }

        // Loads the full list for the type before any search text exists.
        viewModel.fetch(requireContext(), navArgs.args.type)

        binding.search.apply {
            addTextChangedListener(object : TextWatcher {
                // Empty text means no filter: the trailing icon becomes the search icon and the
                // list reloads without a query. Any other text shows the clear icon and reloads
                // with that text as the query.
                override fun afterTextChanged(s: Editable?) {
                    val searchString = s.toString()
                    if (searchString.isEmpty()) {
                        binding.search.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.ic_search, 0
                        )
                        viewModel.fetch(requireContext(), navArgs.args.type)
                    } else {
                        binding.search.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.ic_clear, 0
                        )
                        viewModel.fetch(requireContext(), navArgs.args.type, searchString)
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

            })
            // Tapping the trailing drawable clears the search text
            setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP && event.rawX >= (binding.search.right - binding.search.compoundDrawables[2].bounds.width())) {
                    // Clearing the text fires afterTextChanged, which restores the search icon and
                    // reloads the unfiltered list.
                    binding.search.setText("")
                    // Returning true consumes the tap. Any other touch returns false and falls
                    // through to normal editing.
                    return@setOnTouchListener true
                }
                return@setOnTouchListener false
            }
        }
    }

    override fun observeLiveData() {
        viewModel.data.observe(this) {
            // A null or empty list shows the empty view, and that same list is still submitted to
            // the adapter.
            binding.emptyView.isVisible = it.isNullOrEmpty()
            gridFragmentAdapter.submitList(it)
        }
        viewModel.history.observe(this) {
            // The trailing search text is passed along, so a history change keeps the active
            // filter.
            viewModel.handleHistoryChanges(
                requireContext(),
                navArgs.args.type,
                binding.search.text.toString()
            )
        }
    }

    override val displayToolbar = true
    override val displayToolbarBackIcon = true
    /**
     * The History type gets the clear-history menu, and every other type gets the get-pro menu.
     */
    override val toolbarMenu: Int
        get() = if (navArgs.args.type == FunctionUiModel.Type.History) R.menu.menu_with_clear_history
        else R.menu.menu_with_get_pro

    override fun onCreateScreen() {}

    override val interstitialPlacement = "grid"
}
