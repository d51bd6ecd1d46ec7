package io.github.galmelia.chatai.ui.home.view

import android.view.LayoutInflater
import androidx.navigation.fragment.findNavController
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.databinding.FragmentHomeBinding
import io.github.galmelia.chatai.ui.BaseFragment
import io.github.galmelia.chatai.ui.home.adapter.LanesAdapter
import io.github.galmelia.chatai.ui.home.viewmodel.HomeFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the tools, assistants and prompts lanes. The toolbar carries the More action, whose popup
 * opens history and settings.
 */
class HomeFragment : BaseFragment<HomeFragmentViewModel, FragmentHomeBinding>() {

    override val viewModel: HomeFragmentViewModel by viewModel()
    override val wavesVisibility: Boolean = true
    override val displayToolbar: Boolean = true
    override val displayToolbarBackIcon: Boolean = false
    override val toolbarMenu: Int = R.menu.menu_with_more
    override val interstitialPlacement: String? = null

    /**
     * Kept with the fragment, not its view, so the lanes are still there when the view is rebuilt
     * on the way back from another screen.
     */
    private val lanesAdapter by lazy { LanesAdapter(findNavController()) }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentHomeBinding =
        FragmentHomeBinding.inflate(layoutInflater)

    override fun onCreateScreen() {}

    override fun initViews() {
        super.initViews()
        binding.recyclerView.adapter = lanesAdapter
    }

    override fun observeLiveData() {
        viewModel.lanesData.observe(this) {
            lanesAdapter.submitList(it)
        }
    }
}
