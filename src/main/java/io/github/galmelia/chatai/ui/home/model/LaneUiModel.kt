/*
 * Defines the three fixed home lanes as singleton objects of a sealed class. Each lane pairs a
 * header string with its function type and with two lists taken from ChatsDataSource: all
 * functions of that type, and the subset shown on the home screen. Because the class is sealed,
 * LanesAdapter can branch over exactly these three lanes.
 */
package io.github.galmelia.chatai.ui.home.model

import androidx.annotation.StringRes
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.data.datasource.ChatsDataSource
import io.github.galmelia.chatai.ui.function.data.FunctionUiModel
import io.github.galmelia.ucore.views.recycler.model.BaseAdapterModel

sealed class LaneUiModel(
    @StringRes val headerRes: Int,
    val functions: List<FunctionUiModel>,
    val homeFunctions: List<FunctionUiModel>,
    val type: FunctionUiModel.Type
) : BaseAdapterModel<Long> {

    /**
     * The header resource id doubles as the lane's adapter key, so each lane needs its own header
     * string for its key to be unique.
     */
    override fun uniqueData(): Long = headerRes.toLong()

    /**
     * The lists are read from ChatsDataSource once, when this object is first accessed, and are
     * held from then on.
     */
    object Tools : LaneUiModel(
        headerRes = R.string.ai_tools_header,
        functions = ChatsDataSource.availableTools,
        homeFunctions = ChatsDataSource.homeTools,
        type = FunctionUiModel.Type.Tool,
    )

    object Prompts : LaneUiModel(
        headerRes = R.string.ai_prompts_header,
        functions = ChatsDataSource.availablePrompts,
        homeFunctions = ChatsDataSource.homePrompts,
        type = FunctionUiModel.Type.Prompt,
    )

    object Assistants : LaneUiModel(
        headerRes = R.string.ai_assistants_header,
        functions = ChatsDataSource.availableAssistants,
        homeFunctions = ChatsDataSource.homeAssistants,
        type = FunctionUiModel.Type.Assistant,
    )
}
