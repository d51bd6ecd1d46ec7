/*
 * Builds fixed catalogs of tool, assistant and prompt entries, the prefixes of each shown on the
 * home screen, and one combined list of all of them. Property initializers run in declaration
 * order, so each home list and functions must stay below the lists they read, or those lists would
 * still be null when read.
 */
package io.github.galmelia.chatai.data.datasource

import io.github.galmelia.chatai.ui.function.data.FunctionUiModel

object ChatsDataSource {

    val availableTools: List<FunctionUiModel> =
        listOf(
            FunctionUiModel.Tools.General,
            FunctionUiModel.Tools.WebPageSummary,
            FunctionUiModel.Tools.DocumentsSummary,
            FunctionUiModel.Tools.TextToImage,
        )

    /**
     * subList returns a view of the first four entries, which here is the whole tool list. If the
     * list shrinks below four, object initialization throws IndexOutOfBoundsException.
     */
    val homeTools = availableTools.subList(0, 4)

    val availableAssistants: List<FunctionUiModel> =
        listOf(
            FunctionUiModel.Assistants.Creator,
            FunctionUiModel.Assistants.Writer,
            FunctionUiModel.Assistants.LanguageTeacher,
            FunctionUiModel.Assistants.FinancialAdvisor,
            FunctionUiModel.Assistants.WellnessCoach,
            FunctionUiModel.Assistants.Chef,
            FunctionUiModel.Assistants.Tutor,
            FunctionUiModel.Assistants.FitnessCoach,
            FunctionUiModel.Assistants.MarketingExpert,
            FunctionUiModel.Assistants.TeachHelper,
            FunctionUiModel.Assistants.TravelAgent,
            FunctionUiModel.Assistants.EntertainmentAdvisor,
            FunctionUiModel.Assistants.LegalAdvisor,
            FunctionUiModel.Assistants.RelationshipCoach,
            FunctionUiModel.Assistants.Lawyer,
            FunctionUiModel.Assistants.Astrologist,
            FunctionUiModel.Assistants.DreamAnalyst,
            FunctionUiModel.Assistants.PromptEngineer,
        )

    /**
     * Takes the first five of the 18 assistants, Creator through WellnessCoach, so reordering the
     * list above changes which assistants appear.
     */
    val homeAssistants = availableAssistants.subList(0, 5)

    val availablePrompts: List<FunctionUiModel> =
        listOf(
            FunctionUiModel.Prompts.Rewriting,
            FunctionUiModel.Prompts.Translation,
            FunctionUiModel.Prompts.CodeCheck,
        )

    val homePrompts = availablePrompts.subList(0, 3)

    /**
     * Concatenates in order tools, assistants, prompts: 4 + 18 + 3 = 25 entries.
     */
    val functions = availableTools + availableAssistants + availablePrompts
}
