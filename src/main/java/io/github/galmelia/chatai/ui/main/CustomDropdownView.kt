/*
 * Builds a LinearLayout that inflates its own binding into itself and, once the caller wires it
 * up, turns its settings and history buttons into navigation actions. Each action first dismisses
 * the popup that hosts the view.
 */
package io.github.galmelia.chatai.ui.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.navigation.NavController

import io.github.galmelia.chatai.databinding.CustomDropdownViewBinding
import io.github.galmelia.chatai.ui.function.data.FunctionUiModel
import io.github.galmelia.chatai.ui.grid.GridFragmentArguments
import io.github.galmelia.chatai.ui.home.view.HomeFragmentDirections

class CustomDropdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this view
     * as soon as it is constructed.
     */
    val binding =
        CustomDropdownViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Must be called before the popup is shown; a null controller still dismisses the popup but
     * navigates nowhere.
     */
    fun setupListeners(navController: NavController?, popupWindow: PopupWindow) {
        binding.actionSettings.setOnClickListener {
            popupWindow.dismiss()
            navController?.navigate(HomeFragmentDirections.actionHomeFragmentToSettingsFragment())
        }

        binding.actionHistory.setOnClickListener {
            popupWindow.dismiss()
            navController?.navigate(
                HomeFragmentDirections.actionHomeFragmentToGridFragment(
                    GridFragmentArguments(FunctionUiModel.Type.History)
                )
            )
        }
    }
}
