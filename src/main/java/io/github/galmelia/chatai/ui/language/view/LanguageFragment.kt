/*
 * Shows every LanguageUiModel entry in a single-choice list, with the entry matching
 * BaseActivity.currentLocale marked. initViews attaches the adapter, marks the current entry,
 * submits the list and registers a selection callback. Only onSelect does anything: it passes the
 * chosen entry to changeLanguage, which stores its code in BaseActivity.currentLocale and
 * recreates the host activity. The callbacks for selection changes, unselects and forbidden
 * selections are left empty.
 */
package io.github.galmelia.chatai.ui.language.view

import android.view.LayoutInflater

import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.DefaultItemAnimator

import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.databinding.FragmentLanguageBinding
import io.github.galmelia.chatai.ui.BaseActivity
import io.github.galmelia.chatai.ui.BaseFragment
import io.github.galmelia.chatai.ui.language.adapter.LanguageAdapter
import io.github.galmelia.chatai.ui.language.model.LanguageUiModel
import io.github.galmelia.chatai.ui.language.viewmodel.LanguageFragmentViewModel
import io.github.galmelia.ucore.views.recycler.tracker.SelectionCallback

import org.koin.androidx.viewmodel.ext.android.viewModel

class LanguageFragment : BaseFragment<LanguageFragmentViewModel, FragmentLanguageBinding>() {
    override val wavesVisibility = true

    override val interstitialPlacement = "language"

    override val viewModel: LanguageFragmentViewModel by viewModel()
    override val displayToolbar: Boolean = true
    override val displayToolbarBackIcon: Boolean = true

    override val toolbarMenu: Int
        get() = R.menu.menu_with_empty

    /**
     * One adapter instance is held per fragment, so the same object is attached to the recycler
     * and receives the selection and list.
     */
    private val adapter = LanguageAdapter()

    override fun onCreateScreen() {

    }

    override fun observeLiveData() {

    }

    override fun inflateViewBinding(
        layoutInflater: LayoutInflater
    ): FragmentLanguageBinding {
        return FragmentLanguageBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        super.initViews()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        // LanguageUiModel.current() always returns some entry, falling back to English, so a saved
        // locale that is not in the list still passes a valid model here.
        adapter.selectByModel(LanguageUiModel.current())
        adapter.submitList(LanguageUiModel.values().toList())
        adapter.setupSelectionCallback(object : SelectionCallback<LanguageUiModel, Long> {
            override fun onSelectionChanged(
                selection: List<LanguageUiModel>,
                tracker: SelectionTracker<Long>
            ) {
            }

            override fun onUnselect(selection: LanguageUiModel?) {
            }

            override fun onSelectionForbidden(
                selection: LanguageUiModel?,
                reason: SelectionCallback.Reason
            ) {
            }

            override fun onSelect(selection: LanguageUiModel?) {
                // A null selection is ignored. Otherwise the chosen entry goes to changeLanguage,
                // which rebuilds the screen.
                selection?.also {
                    changeLanguage(it)
                }
            }
        })
    }

    private fun changeLanguage(selection: LanguageUiModel) {
        // The code is stored before recreate, so the new value is already set when the activity
        // and this fragment are rebuilt.
        BaseActivity.currentLocale = selection.code
        requireActivity().recreate()
    }
}
