/*
 * Base for fragments hosted by MainActivity. During view setup it tells the activity whether to
 * show the waves and enables the options menu. On each resume it may show an interstitial and then
 * applies its toolbar choices. Subclasses supply the waves, toolbar, back icon, menu resource and
 * placement values. Most calls cast the host to MainActivity, so these fragments work only inside
 * it.
 */
package io.github.galmelia.chatai.ui

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.viewbinding.ViewBinding

import io.github.galmelia.admob_module.AdmobService
import io.github.galmelia.chatai.databinding.LayoutAdsBannerBinding
import io.github.galmelia.chatai.ui.main.view.MainActivity
import io.github.galmelia.ucore.ui.view.koin.mvvm.fragment.BaseKoinMvvmFragment
import io.github.galmelia.ucore.ui.viewmodel.BaseViewModel

abstract class BaseFragment<VM : BaseViewModel, VB : ViewBinding> : BaseKoinMvvmFragment<VM, VB>() {
    override fun initViews() {
        wavesVisibility(wavesVisibility)
        setHasOptionsMenu(true)
    }

    abstract val wavesVisibility: Boolean

    fun displayBottomBanner(binding: LayoutAdsBannerBinding) = (requireActivity() as BaseActivity<*, *>).displayBottomBanner(binding)

    fun decreaseWavesAnimation(finish: () -> Unit) = (activity as MainActivity).decreaseWavesAnimation(finish)

    private fun wavesVisibility(isVisible: Boolean) = (activity as MainActivity).wavesVisibility(isVisible)

    protected abstract val displayToolbar: Boolean
    protected abstract val displayToolbarBackIcon: Boolean

    @Suppress("DEPRECATION")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return (activity as MainActivity).onOptionsItemSelected(item)
    }

    @Suppress("DEPRECATION")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates this fragment's menu resource first, then passes the filled menu to
        // MainActivity.
        inflater.inflate(toolbarMenu, menu)
        (activity as MainActivity).onCreateOptionsMenu(menu)
    }

    protected abstract val toolbarMenu: Int

    abstract val interstitialPlacement: String?

    override fun onResume() {
        super.onResume()
        // A null placement means this fragment never shows an interstitial. Otherwise the
        // 90-second gap is checked before one is requested.
        interstitialPlacement?.let {
            if (BaseActivity.canShowInterstitial()) {
                AdmobService.getInstance().displayInterstitial(requireActivity(), placement = it, isFirstLaunch = false)
            }
        }
        with((activity as MainActivity)) {
            // Toolbar visibility and the back icon are applied only when the activity has an
            // action bar.
            supportActionBar?.let {
                if (displayToolbar) showActionBar() else hideActionBar()
                it.setDisplayHomeAsUpEnabled(displayToolbarBackIcon)
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }
}
