/*
 * Shows the home screen's lanes. Each row has a header and a nested list of one lane's function
 * items. When a row binds, the lane object selects one of three bind helpers. Each helper builds a
 * fresh child adapter, gives the nested list a layout manager, installs a click listener and
 * submits the lane's home items. Tapping an item opens the chat screen with that item in its
 * arguments, and the expand callback opens the grid screen for the lane's function type. All of
 * this navigation goes through the single NavController handed to the constructor.
 */
package io.github.galmelia.chatai.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.databinding.AdapterLaneBinding
import io.github.galmelia.chatai.ui.chat.ChatFragmentArguments
import io.github.galmelia.chatai.ui.function.assistants.adapter.AssistantsAdapter
import io.github.galmelia.chatai.ui.function.data.FunctionUiModel
import io.github.galmelia.chatai.ui.function.prompts.adapter.PromptsAdapter
import io.github.galmelia.chatai.ui.function.tools.adapter.ToolsAdapter
import io.github.galmelia.chatai.ui.grid.GridFragmentArguments
import io.github.galmelia.chatai.ui.home.model.LaneUiModel
import io.github.galmelia.chatai.ui.home.view.HomeFragmentDirections
import io.github.galmelia.ucore.views.recycler.adapter.AbstractClickableAdapter
import io.github.galmelia.ucore.views.recycler.decoration.MarginItemDecoration
import io.github.galmelia.ucore.views.recycler.viewholder.BaseViewHolder

/**
 * The Long key type matches LaneUiModel.uniqueData, which keys each lane by its header string
 * resource id.
 */
class LanesAdapter(
    val navController: NavController
) : AbstractClickableAdapter<AdapterLaneBinding, LaneUiModel, LanesAdapter.ItemViewHolder,
        Long>() {

    override fun inflateLayout(parent: ViewGroup, viewType: Int): AdapterLaneBinding =
        AdapterLaneBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun createViewHolder(binding: AdapterLaneBinding, viewType: Int): ItemViewHolder =
        ItemViewHolder(binding)

    /**
     * It is an inner class so bind can call the outer adapter's private bind helpers, which use
     * its navController.
     */
    inner class ItemViewHolder(private val binding: AdapterLaneBinding) :
        BaseViewHolder<LaneUiModel>(binding.root) {

        // The header text and the nested list are both rebuilt here, so a recycled row shows
        // nothing from the lane it held before.
        override fun bind(data: LaneUiModel, position: Int) {
            val context = binding.root.context
            binding.header.setText(data.headerRes)

            binding.recyclerView.apply {
                // A new animator is assigned on every bind, replacing whatever the recycled row
                // had.
                itemAnimator = DefaultItemAnimator()
                // A recycled row keeps the decoration of its first bind.
                if (itemDecorationCount == 0) addItemDecoration(
                    MarginItemDecoration(
                        context.resources.getDimensionPixelSize(R.dimen.padding_8),
                        false
                    )
                )
            }

            // This when needs no else branch because LaneUiModel is sealed and these three objects
            // are its only subclasses.
            when (data) {
                // Generic types are erased at runtime, so this cast is not checked against the
                // element type. It relies on each lane object's homeFunctions holding elements of
                // the matching FunctionUiModel subtype.
                LaneUiModel.Assistants -> bindAssistants(
                    context,
                    binding,
                    data.homeFunctions as List<FunctionUiModel.Assistants>
                )
                LaneUiModel.Prompts -> bindPrompts(
                    context,
                    binding,
                    data.homeFunctions as List<FunctionUiModel.Prompts>
                )
                LaneUiModel.Tools -> bindTools(
                    context,
                    binding,
                    data.homeFunctions as List<FunctionUiModel.Tools>
                )
            }
        }
    }

    /**
     * A new ToolsAdapter is created on every bind and replaces the nested list's previous adapter,
     * so the child list's items are set up from scratch each time.
     */
    private fun bindTools(
        context: Context,
        binding: AdapterLaneBinding,
        functions: List<FunctionUiModel.Tools>
    ) {
        val adapter = ToolsAdapter(false)
        binding.apply {
            recyclerView.run {
                this.adapter = adapter
                // Tools and assistants scroll horizontally, while prompts use a vertical list.
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
            adapter.setItemClickListener(object :
                OnItemClickListener<FunctionUiModel.Tools> {

                // Only the tapped item reaches the chat screen. It goes in as uiModel, with its
                // icon and header ids copied alongside and fromHistory set to false. The position
                // and viewType are ignored.
                override fun onItemClick(data: FunctionUiModel.Tools, position: Int, viewType: Int) {
                    HomeFragmentDirections.actionHomeFragmentToChatFragment(
                        ChatFragmentArguments(
                            fromHistory = false,
                            iconRes = data.iconRes,
                            headerRes = data.headerRes,
                            uiModel = data
                        )
                    ).also { navController.navigate(it) }
                }

                // Expand opens the grid for the whole Tool type, and the grid arguments carry no
                // item of the lane.
                override fun onExpand() {
                    HomeFragmentDirections.actionHomeFragmentToGridFragment(
                        GridFragmentArguments(FunctionUiModel.Type.Tool)
                    ).also { navController.navigate(it) }
                }
            })
        }
        // The child adapter gets the lane's homeFunctions subset, not its full functions list.
        adapter.submitList(functions)
    }

    private fun bindPrompts(
        context: Context,
        binding: AdapterLaneBinding,
        functions: List<FunctionUiModel.Prompts>
    ) {
        // This follows the same steps as bindTools, with a PromptsAdapter and the Prompt type for
        // the grid.
        val adapter = PromptsAdapter(false)
        binding.apply {
            recyclerView.run {
                this.adapter = adapter
                // Prompts are the only lane laid out vertically.
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }
            adapter.setItemClickListener(object :
                OnItemClickListener<FunctionUiModel.Prompts> {

                override fun onItemClick(data: FunctionUiModel.Prompts, position: Int, viewType: Int) {
                    HomeFragmentDirections.actionHomeFragmentToChatFragment(
                        ChatFragmentArguments(
                            fromHistory = false,
                            iconRes = data.iconRes,
                            headerRes = data.headerRes,
                            uiModel = data
                        )
                    ).also { navController.navigate(it) }
                }

                override fun onExpand() {
                    HomeFragmentDirections.actionHomeFragmentToGridFragment(
                        GridFragmentArguments(FunctionUiModel.Type.Prompt)
                    ).also { navController.navigate(it) }
                }
            })
        }
        adapter.submitList(functions)
    }

    private fun bindAssistants(
        context: Context,
        binding: AdapterLaneBinding,
        functions: List<FunctionUiModel.Assistants>
    ) {
        // This follows the same steps as bindTools, with an AssistantsAdapter and the Assistant
        // type for the grid.
        val adapter = AssistantsAdapter(false)
        binding.apply {
            recyclerView.run {
                this.adapter = adapter
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
            adapter.setItemClickListener(object :
                OnItemClickListener<FunctionUiModel.Assistants> {

                override fun onItemClick(data: FunctionUiModel.Assistants, position: Int, viewType: Int) {
                    HomeFragmentDirections.actionHomeFragmentToChatFragment(
                        ChatFragmentArguments(
                            fromHistory = false,
                            iconRes = data.iconRes,
                            headerRes = data.headerRes,
                            uiModel = data
                        )
                    ).also { navController.navigate(it) }
                }

                override fun onExpand() {
                    HomeFragmentDirections.actionHomeFragmentToGridFragment(
                        GridFragmentArguments(FunctionUiModel.Type.Assistant)
                    ).also { navController.navigate(it) }
                }
            })
        }
        adapter.submitList(functions)
    }
}
