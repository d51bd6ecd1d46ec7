/*
 * Fixes the order of the three lanes in homeLanes: tools, assistants, then prompts.
 */
package io.github.galmelia.chatai.data.datasource

import io.github.galmelia.chatai.ui.home.model.LaneUiModel

object LanesDataSource {

    val homeLanes: List<LaneUiModel> =
        listOf(
            LaneUiModel.Tools,
            LaneUiModel.Assistants,
            LaneUiModel.Prompts,
        )
}
