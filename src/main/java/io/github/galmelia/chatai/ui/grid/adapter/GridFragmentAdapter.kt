/*
 * Binds a single RecyclerView to one of four list adapters, picked by the fixed type given at
 * construction, and turns item taps into navigation to the chat screen. setupAdapter attaches the
 * matching adapter together with its layout, spacing and click listener. submitList then routes
 * incoming data to that same adapter. The two text getters resolve string resources for the same
 * type, so the empty-state text and the search hint always follow the list being shown.
 * setupAdapter is meant to run once per RecyclerView, because each call adds another margin
 * decoration and the spacing would stack.
 */
package io.github.galmelia.chatai.ui.grid.adapter

import android.content.Context
import androidx.annotation.DimenRes
import androidx.navigation.NavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.ui.chat.ChatFragmentArguments
import io.github.galmelia.chatai.ui.function.assistants.adapter.AssistantsAdapter
import io.github.galmelia.chatai.ui.function.data.FunctionUiModel
import io.github.galmelia.chatai.ui.function.history.adapter.HistoryAdapter
import io.github.galmelia.chatai.ui.function.prompts.adapter.PromptsAdapter
import io.github.galmelia.chatai.ui.function.tools.adapter.ToolsAdapter
import io.github.galmelia.chatai.ui.grid.view.GridFragmentDirections
import io.github.galmelia.ucore.views.recycler.adapter.AbstractClickableAdapter
import io.github.galmelia.ucore.views.recycler.decoration.MarginItemDecoration

class GridFragmentAdapter(
    val context: Context,
    val recyclerView: RecyclerView,
    val type: FunctionUiModel.Type,
    val navController: NavController
) {

    /**
     * All four adapters live as long as this object, but only the one matching type is ever
     * attached or given data, so the other three stay empty.
     */
    private val promptsAdapter =
        PromptsAdapter(isMatchParent = true)
    private val assistantsAdapter = AssistantsAdapter(isMatchParent = true)
    private val toolsAdapter =
        ToolsAdapter(isMatchParent = true)
    private val historyAdapter =
        HistoryAdapter()

    /**
     * Every type currently maps to the same empty-state string. The when is still exhaustive, so a
     * new Type value will not compile here until it is given a string.
     */
    fun getEmptyHeaderText(): String = context.getString(
        when (type) {
            FunctionUiModel.Type.Prompt -> R.string.text_nothing_to_display
            FunctionUiModel.Type.Assistant -> R.string.text_nothing_to_display
            FunctionUiModel.Type.Tool -> R.string.text_nothing_to_display
            FunctionUiModel.Type.History -> R.string.text_nothing_to_display
        }
    )

    /**
     * Unlike the empty text, each type has its own search hint, chosen by the same type-to-branch
     * mapping used in setupAdapter and submitList.
     */
    fun getSearchHintText(): String = context.getString(
        when (type) {
            FunctionUiModel.Type.Prompt -> R.string.hint_search_in_prompts
            FunctionUiModel.Type.Assistant -> R.string.hint_search_in_assistants
            FunctionUiModel.Type.Tool -> R.string.hint_search_in_tools
            FunctionUiModel.Type.History -> R.string.hint_search_in_history
        }
    )

    /**
     * The same four steps run in every branch: choose a layout manager, attach the type's adapter,
     * add spacing, then register a tap listener that navigates to the chat screen with that item.
     */
    fun setupAdapter() {
        recyclerView.itemAnimator = DefaultItemAnimator()
        when (type) {
            FunctionUiModel.Type.Prompt -> {
                // Prompts and history render as a single vertical column with the smaller spacing
                // resource.
                recyclerView.layoutManager =
                    LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
                recyclerView.adapter = promptsAdapter
                addRecyclerItemDecoration(recyclerView, R.dimen.padding_8)
                // A tapped prompt opens chat with fromHistory = false and no threadId, passing the
                // item's icon and header resources plus the item itself.
                promptsAdapter.setItemClickListener(object :
                    AbstractClickableAdapter.OnItemClickListener<FunctionUiModel.Prompts> {
                    override fun onItemClick(data: FunctionUiModel.Prompts, position: Int, viewType: Int) {
                        navController.navigate(
                            GridFragmentDirections.actionGridFragmentToChatFragment(
                                ChatFragmentArguments(
                                    fromHistory = false,
                                    iconRes = data.iconRes,
                                    headerRes = data.headerRes,
                                    uiModel = data
                                )
                            )
                        )
                    }
                })
            }

            FunctionUiModel.Type.Assistant -> {
                // Assistants and tools use a two-column vertical grid, so 5 items fill 3 rows with
                // the last row half empty. They get the larger spacing resource.
                recyclerView.layoutManager =
                    GridLayoutManager(recyclerView.context, 2, RecyclerView.VERTICAL, false)
                recyclerView.adapter = assistantsAdapter
                addRecyclerItemDecoration(recyclerView, R.dimen.padding_16)
                assistantsAdapter.setItemClickListener(object :
                    AbstractClickableAdapter.OnItemClickListener<FunctionUiModel.Assistants> {
                    override fun onItemClick(data: FunctionUiModel.Assistants, position: Int, viewType: Int) {
                        navController.navigate(
                            GridFragmentDirections.actionGridFragmentToChatFragment(
                                ChatFragmentArguments(
                                    fromHistory = false,
                                    iconRes = data.iconRes,
                                    headerRes = data.headerRes,
                                    uiModel = data
                                )
                            )
                        )
                    }
                })

            }

            FunctionUiModel.Type.Tool -> {
                recyclerView.layoutManager =
                    GridLayoutManager(recyclerView.context, 2, RecyclerView.VERTICAL, false)
                recyclerView.adapter = toolsAdapter
                addRecyclerItemDecoration(recyclerView, R.dimen.padding_16)
                toolsAdapter.setItemClickListener(object :
                    AbstractClickableAdapter.OnItemClickListener<FunctionUiModel.Tools> {
                    override fun onItemClick(data: FunctionUiModel.Tools, position: Int, viewType: Int) {
                        navController.navigate(
                            GridFragmentDirections.actionGridFragmentToChatFragment(
                                ChatFragmentArguments(
                                    fromHistory = false,
                                    iconRes = data.iconRes,
                                    headerRes = data.headerRes,
                                    uiModel = data
                                )
                            )
                        )
                    }
                })

            }

            FunctionUiModel.Type.History -> {
                recyclerView.layoutManager =
                    LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
                recyclerView.adapter = historyAdapter
                addRecyclerItemDecoration(recyclerView, R.dimen.padding_8)
                historyAdapter.setItemClickListener(object :
                    AbstractClickableAdapter.OnItemClickListener<FunctionUiModel.History> {
                    // History is the only branch that passes a threadId and fromHistory = true.
                    // The positional arguments after the named ones compile only because threadId
                    // and fromHistory sit in their declared constructor positions, so reordering
                    // those parameters breaks this call.
                    override fun onItemClick(data: FunctionUiModel.History, position: Int, viewType: Int) {
                        // Reopen the saved thread read-only
                        navController.navigate(
                            GridFragmentDirections.actionGridFragmentToChatFragment(
                                ChatFragmentArguments(
                                    threadId = data.threadId,
                                    fromHistory = true,
                                    data.iconRes,
                                    data.headerRes,
                                    data
                                )
                            )
                        )
                    }
                })
            }
        }
    }

    /**
     * getDimensionPixelSize converts the dimension resource to whole pixels for the current screen
     * density before it is handed to MarginItemDecoration. Each call adds a new decoration rather
     * than replacing an earlier one.
     */
    private fun addRecyclerItemDecoration(recyclerView: RecyclerView, @DimenRes dimenRes: Int) {
        recyclerView.addItemDecoration(
            MarginItemDecoration(
                recyclerView.resources.getDimensionPixelSize(dimenRes),
                false
            )
        )
    }

    // The list is expected to hold items of the adapter's own type
    fun submitList(data: List<FunctionUiModel>) {
        // The branch is chosen by the type field, not by what the list holds. Because the casts
        // are unchecked, an element of the wrong class is not caught here and only fails once the
        // adapter reads it.
        when (type) {
            FunctionUiModel.Type.Prompt -> promptsAdapter.submitList(data as List<FunctionUiModel.Prompts>)
            FunctionUiModel.Type.Assistant -> assistantsAdapter.submitList(data as List<FunctionUiModel.Assistants>)
            FunctionUiModel.Type.Tool -> toolsAdapter.submitList(data as List<FunctionUiModel.Tools>)
            FunctionUiModel.Type.History -> historyAdapter.submitList(data as List<FunctionUiModel.History>)
        }
    }
}
