/*
 * Defines the catalog of chat functions. A sealed base holds an identity string, string and
 * drawable resource ids, a Configuration and a Type, and three sealed groups of singleton entries
 * (Tools, Assistants, Prompts) extend it. A History data class extends the same base for a saved
 * conversation. Each group constructor fixes the type of its members, so an entry supplies only
 * its identity, resources and configuration. Every entry here uses isSingleInstance true and an
 * Endpoint.Assistants with GPT_4O. toHistory copies any model into a History with a thread id,
 * timestamp and last message, and uniqueData reduces a model to its header resource id.
 */
package io.github.galmelia.chatai.ui.function.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.ui.function.Endpoint
import io.github.galmelia.ucore.views.recycler.model.BaseAdapterModel
import java.io.Serializable

/**
 * Sealed, so every direct subclass is in this file, and a when over a FunctionUiModel can cover
 * Tools, Assistants, Prompts and History without an else. The properties are open so that each
 * subclass can redeclare them as its own constructor vals. Each subclass passes the same values
 * up, and callers read the overriding values. Because the class implements Serializable, every
 * property value, Configuration included, must also be serializable for a model to be written out.
 */
sealed class FunctionUiModel(
    open val chatIdentity: String,
    @StringRes open val headerRes: Int,
    @StringRes open val descriptionRes: Int,
    @StringRes open val welcomeMessageRes: Int,
    @DrawableRes open val iconRes: Int,
    open val configuration: Configuration,
    open val type: Type,
) : BaseAdapterModel<Long>, Serializable {

    /**
     * Set by each group constructor: Tools passes Tool, Assistants passes Assistant and Prompts
     * passes Prompt. History takes its type as a parameter.
     */
    enum class Type {
        Tool,
        Assistant,
        Prompt,
        History,
    }

    /**
     * Widens the header string resource id to Long. Every singleton below points at its own header
     * resource, so their values differ. A History keeps the headerRes of the model it was made
     * from, so Chef and a Chef History give the same value, and so do two Chef histories with
     * different thread ids.
     */
    override fun uniqueData(): Long = headerRes.toLong()

    /**
     * Base for tool entries: passes its six arguments straight to FunctionUiModel and pins type to
     * Tool. Unlike the Assistants entries, tool entries differ in input flags, history size and
     * streaming, so check each entry's Configuration rather than assuming a group default.
     */
    sealed class Tools(
        override val chatIdentity: String,
        @StringRes override val headerRes: Int,
        @StringRes override val descriptionRes: Int,
        @StringRes override val welcomeMessageRes: Int,
        @DrawableRes override val iconRes: Int,
        override val configuration: Configuration,
    ) : FunctionUiModel(
        chatIdentity = chatIdentity,
        headerRes = headerRes,
        descriptionRes = descriptionRes,
        welcomeMessageRes = welcomeMessageRes,
        iconRes = iconRes,
        configuration = configuration,
        type = Type.Tool,
    ) {

        // The only tool with maxMessages 5 and the only tool with messageStream false. It is also
        // the only tool with attachments turned on, alongside text and microphone input.
        object General : Tools(
            chatIdentity = "TOOL_GENERAL",
            headerRes = R.string.ai_tools_general_header,
            descriptionRes = R.string.ai_tools_general_description,
            welcomeMessageRes = R.string.ai_tools_general_welcome_message,
            iconRes = R.drawable.img_tools_general,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_tools_general_hint,
                    useInputText = true,
                    hasAttachFile = true,
                    hasMicrophoneInput = true,
                ),
                history = Configuration.History(maxMessages = 5),
                messageStream = false,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_TOOL_GENERAL_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_tools_general_prompt,
            ),
        )

        // The only entry in this file with hasMicrophoneInput false, so text is its only enabled
        // input. It streams messages and keeps maxMessages 1.
        object WebPageSummary : Tools(
            chatIdentity = "TOOL_WEB_PAGE_SUMMARY",
            headerRes = R.string.ai_tools_web_page_summary_header,
            descriptionRes = R.string.ai_tools_web_page_summary_description,
            welcomeMessageRes = R.string.ai_tools_web_page_summary_welcome_message,
            iconRes = R.drawable.img_tools_web_page_summary,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_tools_web_page_summary_hint,
                    useInputText = true,
                    hasAttachFile = false,
                    hasMicrophoneInput = false,
                ),
                history = Configuration.History(maxMessages = 1),
                messageStream = true,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_TOOL_WEB_PAGE_SUMMARY_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_tools_web_page_summary_prompt,
            ),
        )

        // DocumentsSummary is the only entry in this file with useInputText set to false.
        // Attachments are off and speech is on.
        object DocumentsSummary : Tools(
            chatIdentity = "TOOL_DOCUMENTS_SUMMARY",
            headerRes = R.string.ai_tools_documents_summary_header,
            descriptionRes = R.string.ai_tools_documents_summary_description,
            welcomeMessageRes = R.string.ai_tools_documents_summary_welcome_message,
            iconRes = R.drawable.img_tools_documents_summary,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_tools_documents_summary_hint,
                    useInputText = false,
                    hasAttachFile = false,
                    hasMicrophoneInput = true,
                ),
                history = Configuration.History(maxMessages = 1),
                messageStream = true,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_TOOL_DOCUMENTS_SUMMARY_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_tools_documents_summary_prompt,
            ),
        )

        // Same settings as WebPageSummary except that the microphone is on: text input, no
        // attachments, streaming on and maxMessages 1.
        object TextToImage : Tools(
            chatIdentity = "TOOL_TEXT_TO_IMAGE_SUMMARY",
            headerRes = R.string.ai_tools_text_to_image_header,
            descriptionRes = R.string.ai_tools_text_to_image_description,
            welcomeMessageRes = R.string.ai_tools_text_to_image_welcome_message,
            iconRes = R.drawable.img_tools_text_to_image,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_tools_text_to_image_hint,
                    useInputText = true,
                    hasAttachFile = false,
                    hasMicrophoneInput = true,
                ),
                history = Configuration.History(maxMessages = 1),
                messageStream = true,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_TOOL_TEXT_TO_IMAGE_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_tools_text_to_image_prompt,
            ),
        )
    }

    /**
     * Base for assistant entries; pins type to Assistant. Every entry in this group has text,
     * attachment and microphone input on, maxMessages 10, messageStream false and isSingleInstance
     * true. Entries therefore differ only in chatIdentity, resources and assistantId.
     */
    sealed class Assistants(
        override val chatIdentity: String,
        @StringRes override val headerRes: Int,
        @StringRes override val descriptionRes: Int,
        @StringRes override val welcomeMessageRes: Int,
        @DrawableRes override val iconRes: Int,
        override val configuration: Configuration,
    ) : FunctionUiModel(
        chatIdentity = chatIdentity,
        headerRes = headerRes,
        descriptionRes = descriptionRes,
        welcomeMessageRes = welcomeMessageRes,
        iconRes = iconRes,
        configuration = configuration,
        type = Type.Assistant,
    ) {

        /**
         * First assistant entry. Its uniqueData is R.string.ai_assistants_writer_header widened to
         * Long. Its chatIdentity uses the ASSISTANT_ prefix that every entry in this group shares,
         * while Tools entries start with TOOL_ and Prompts entries with PROMPT_.
         */
        object Writer : Assistants(
            chatIdentity = "ASSISTANT_WRITER",
            headerRes = R.string.ai_assistants_writer_header,
            descriptionRes = R.string.ai_assistants_writer_description,
            welcomeMessageRes = R.string.ai_assistants_writer_welcome_message,
            iconRes = R.drawable.img_ass_writer,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_assistants_writer_hint,
                    useInputText = true,
                    hasAttachFile = true,
                    hasMicrophoneInput = true,
                ),
                history = Configuration.History(maxMessages = 10),
                messageStream = false,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_WRITER_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_assistants_writer_prompt,
            ),
        )

        /**
         * toHistory copies chatIdentity by value into each History made from this entry. A History
         * created before this string changes therefore keeps the old one. Every chatIdentity in
         * this file is distinct.
         */
        object LanguageTeacher : Assistants(
            chatIdentity = "ASSISTANT_LANGUAGE_TEACHER",
            headerRes = R.string.ai_assistants_language_teacher_header,
            descriptionRes = R.string.ai_assistants_language_teacher_description,
            welcomeMessageRes = R.string.ai_assistants_language_teacher_welcome_message,
            iconRes = R.drawable.img_ass_language_teacher,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_assistants_language_teacher_hint,
                    useInputText = true,
                    hasAttachFile = true,
                    hasMicrophoneInput = true,
                ),
                history = Configuration.History(maxMessages = 10),
                messageStream = false,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_LANGUAGE_TEACHER_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_assistants_language_teacher_prompt,
            ),
        )

        /**
         * Configuration is a data class, so two configurations are equal only when all their
         * fields match. Here hintTextRes and promptRes alone already set this one apart from the
         * other assistants, which share every flag.
         */
        object FinancialAdvisor : Assistants(
            chatIdentity = "ASSISTANT_FINANCIAL_ADVISOR",
            headerRes = R.string.ai_assistants_financial_advisor_header,
            descriptionRes = R.string.ai_assistants_financial_advisor_description,
            welcomeMessageRes = R.string.ai_assistants_financial_advisor_welcome_message,
            iconRes = R.drawable.img_ass_financial_advisor,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_assistants_financial_advisor_hint,
                    useInputText = true,
                    hasAttachFile = true,
                    hasMicrophoneInput = true,
                ),
                history = Configuration.History(maxMessages = 10),
                messageStream = false,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_FINANCIAL_ADVISOR_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_assistants_financial_advisor_prompt,
            ),
        )

        /**
         * Each object is its own class and is built on first access. Its arguments are
         * compile-time resource ints and literals, so building it needs no Context, and touching
         * it does not build the other entries.
         */
        object WellnessCoach : Assistants(
            chatIdentity = "ASSISTANT_WELLNESS_COACH",
            headerRes = R.string.ai_assistants_wellness_coach_header,
            descriptionRes = R.string.ai_assistants_wellness_coach_description,
            welcomeMessageRes = R.string.ai_assistants_wellness_coach_welcome_message,
            iconRes = R.drawable.img_ass_wellness_coach,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_assistants_wellness_coach_hint,
                    useInputText = true,
                    hasAttachFile = true,
                    hasMicrophoneInput = true,
                ),
                history = Configuration.History(maxMessages = 10),
                messageStream = false,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_WELLNESS_COACH_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_assistants_wellness_coach_prompt,
            ),
        )

        /**
         * AssistantsAdapter shows this entry by setting the header text from headerRes and loading
         * iconRes, a drawable id, into the icon view with Glide. The adapter reads no other field.
         */
        object Chef : Assistants(
            chatIdentity = "ASSISTANT_CHEF",
            headerRes = R.string.ai_assistants_chef_header,
            descriptionRes = R.string.ai_assistants_chef_description,
            welcomeMessageRes = R.string.ai_assistants_chef_welcome_message,
            iconRes = R.drawable.img_ass_chef,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_assistants_chef_hint,
                    useInputText = true,
                    hasAttachFile = true,
                    hasMicrophoneInput = true,
                ),
                history = Configuration.History(maxMessages = 10),
                messageStream = false,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_CHEF_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_assistants_chef_prompt,
            ),
        )

        /**
         * maxMessages 10 is the value every assistant uses. By comparison General keeps 5, while
         * WebPageSummary, DocumentsSummary, TextToImage and every Prompts entry keep 1.
         */
        object Tutor : Assistants(
            chatIdentity = "ASSISTANT_TUTOR",
            headerRes = R.string.ai_assistants_tutor_header,
            descriptionRes = R.string.ai_assistants_tutor_description,
            welcomeMessageRes = R.string.ai_assistants_tutor_welcome_message,
            iconRes = R.drawable.img_ass_tutor,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_assistants_tutor_hint,
                    useInputText = true,
                    hasAttachFile = true,
                    hasMicrophoneInput = true,
                ),
                history = Configuration.History(maxMessages = 10),
                messageStream = false,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_TUTOR_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_assistants_tutor_prompt,
            ),
        )

        /**
         * These objects do not override equals, so == against this singleton checks identity. A
         * copy restored through Java serialization is a new instance and fails that test, while an
         * is FitnessCoach check still matches by type.
         */
        object FitnessCoach : Assistants(
            chatIdentity = "ASSISTANT_FITNESS_COACH",
            headerRes = R.string.ai_assistants_fitness_coach_header,
            descriptionRes = R.string.ai_assistants_fitness_coach_description,
            welcomeMessageRes = R.string.ai_assistants_fitness_coach_welcome_message,
            iconRes = R.drawable.img_ass_fitness_coach,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_assistants_fitness_coach_hint,
                    useInputText = true,
                    hasAttachFile = true,
                    hasMicrophoneInput = true,
                ),
                history = Configuration.History(maxMessages = 10),
                messageStream = false,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_FITNESS_COACH_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_assistants_fitness_coach_prompt,
            ),
        )

        /**
         * Assistants is sealed, so a when over its subclasses that is used as an expression needs
         * a branch for each object or an else. Adding or removing an entry like this one changes
         * which of those when blocks compile.
         */
        object MarketingExpert : Assistants(
            chatIdentity = "ASSISTANT_MARKETING_EXPERT",
            headerRes = R.string.ai_assistants_marketing_expert_header,
            descriptionRes = R.string.ai_assistants_marketing_expert_description,
            welcomeMessageRes = R.string.ai_assistants_marketing_expert_welcome_message,
            iconRes = R.drawable.img_ass_marketing_expert,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_assistants_marketing_expert_hint,
                    useInputText = true,
                    hasAttachFile = true,
                    hasMicrophoneInput = true,
                ),
                history = Configuration.History(maxMessages = 10),
                messageStream = false,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_MARKETING_EXPERT_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_assistants_marketing_expert_prompt,
            ),
        )

        /**
         * Shares every flag with Tutor and the other assistants. Only its chatIdentity, its
         * resources and its assistantId string tell it apart.
         */
        object TeachHelper : Assistants(
            chatIdentity = "ASSISTANT_TEACH_HELPER",
            headerRes = R.string.ai_assistants_teach_helper_header,
            descriptionRes = R.string.ai_assistants_teach_helper_description,
            welcomeMessageRes = R.string.ai_assistants_teach_helper_welcome_message,
            iconRes = R.drawable.img_ass_teach_helper,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_assistants_teach_helper_hint,
                    useInputText = true,
                    hasAttachFile = true,
                    hasMicrophoneInput = true,
                ),
                history = Configuration.History(maxMessages = 10),
                messageStream = false,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_TEACH_HELPER_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_assistants_teach_helper_prompt,
            ),
        )

        /**
         * headerRes is also the source of uniqueData, so it must stay a string resource that no
         * other entry uses. If two entries pointed at one header string, they would report the
         * same uniqueData.
         */
        object TravelAgent : Assistants(
            chatIdentity = "ASSISTANT_TRAVEL_AGENT",
            headerRes = R.string.ai_assistants_travel_agent_header,
            descriptionRes = R.string.ai_assistants_travel_agent_description,
            welcomeMessageRes = R.string.ai_assistants_travel_agent_welcome_message,
            iconRes = R.drawable.img_ass_travel_agent,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_assistants_travel_agent_hint,
                    useInputText = true,
                    hasAttachFile = true,
                    hasMicrophoneInput = true,
                ),
                history = Configuration.History(maxMessages = 10),
                messageStream = false,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_TRAVEL_AGENT_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_assistants_travel_agent_prompt,
            ),
        )

        object EntertainmentAdvisor : Assistants(
            chatIdentity = "ASSISTANT_ENTERTAINMENT_ADVISOR",
            headerRes = R.string.ai_assistants_entertainment_advisor_header,
            descriptionRes = R.string.ai_assistants_entertainment_advisor_description,
            welcomeMessageRes = R.string.ai_assistants_entertainment_advisor_welcome_message,
            iconRes = R.drawable.img_ass_entertainment_advisor,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_assistants_entertainment_advisor_hint,
                    useInputText = true,
                    hasAttachFile = true,
                    hasMicrophoneInput = true,
                ),
                history = Configuration.History(maxMessages = 10),
                messageStream = false,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_ENTERTAINMENT_ADVISOR_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_assistants_entertainment_advisor_prompt,
            ),
        )

        /**
         * LegalAdvisor and Lawyer are separate entries with their own chatIdentity, header and
         * prompt resources and assistantId, though their flags are the same.
         */
        object LegalAdvisor : Assistants(
            chatIdentity = "ASSISTANT_LEGAL_ADVISOR",
            headerRes = R.string.ai_assistants_legal_advisor_header,
            descriptionRes = R.string.ai_assistants_legal_advisor_description,
            welcomeMessageRes = R.string.ai_assistants_legal_advisor_welcome_message,
            iconRes = R.drawable.img_ass_legal_advisor,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_assistants_legal_advisor_hint,
                    useInputText = true,
                    hasAttachFile = true,
                    hasMicrophoneInput = true,
                ),
                history = Configuration.History(maxMessages = 10),
                messageStream = false,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_LEGAL_ADVISOR_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_assistants_legal_advisor_prompt,
            ),
        )

        /**
         * descriptionRes and welcomeMessageRes hold only resource ids, so the text is looked up
         * through Resources at display time and follows the locale then in effect.
         */
        object RelationshipCoach : Assistants(
            chatIdentity = "ASSISTANT_RELATIONSHIP_COACH",
            headerRes = R.string.ai_assistants_relationship_coach_header,
            descriptionRes = R.string.ai_assistants_relationship_coach_description,
            welcomeMessageRes = R.string.ai_assistants_relationship_coach_welcome_message,
            iconRes = R.drawable.img_ass_relationship_coach,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_assistants_relationship_coach_hint,
                    useInputText = true,
                    hasAttachFile = true,
                    hasMicrophoneInput = true,
                ),
                history = Configuration.History(maxMessages = 10),
                messageStream = false,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_RELATIONSHIP_COACH_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_assistants_relationship_coach_prompt,
            ),
        )

        /**
         * Its promptRes sits in Configuration rather than on the model itself. Code that holds
         * only a Configuration can therefore still reach R.string.ai_assistants_lawyer_prompt.
         */
        object Lawyer : Assistants(
            chatIdentity = "ASSISTANT_LAWYER",
            headerRes = R.string.ai_assistants_lawyer_header,
            descriptionRes = R.string.ai_assistants_lawyer_description,
            welcomeMessageRes = R.string.ai_assistants_lawyer_welcome_message,
            iconRes = R.drawable.img_ass_lawyer,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_assistants_lawyer_hint,
                    useInputText = true,
                    hasAttachFile = true,
                    hasMicrophoneInput = true,
                ),
                history = Configuration.History(maxMessages = 10),
                messageStream = false,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_LAWYER_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_assistants_lawyer_prompt,
            ),
        )

        /**
         * type is not an argument here, because the Assistants constructor always passes
         * Type.Assistant up. This entry can only get another type by moving it to another group.
         */
        object Astrologist : Assistants(
            chatIdentity = "ASSISTANT_ASTROLOGIST",
            headerRes = R.string.ai_assistants_astrologist_header,
            descriptionRes = R.string.ai_assistants_astrologist_description,
            welcomeMessageRes = R.string.ai_assistants_astrologist_welcome_message,
            iconRes = R.drawable.img_ass_astrologist,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_assistants_astrologist_hint,
                    useInputText = true,
                    hasAttachFile = true,
                    hasMicrophoneInput = true,
                ),
                history = Configuration.History(maxMessages = 10),
                messageStream = false,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_ASTROLOGIST_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_assistants_astrologist_prompt,
            ),
        )

        /**
         * hintTextRes lives in Configuration.Input next to the three input flags, so the hint
         * string and the input switches travel together in one serializable value.
         */
        object DreamAnalyst : Assistants(
            chatIdentity = "ASSISTANT_DREAM_ANALYST",
            headerRes = R.string.ai_assistants_dream_analyst_header,
            descriptionRes = R.string.ai_assistants_dream_analyst_description,
            welcomeMessageRes = R.string.ai_assistants_dream_analyst_welcome_message,
            iconRes = R.drawable.img_ass_dream_analyst,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_assistants_dream_analyst_hint,
                    useInputText = true,
                    hasAttachFile = true,
                    hasMicrophoneInput = true,
                ),
                history = Configuration.History(maxMessages = 10),
                messageStream = false,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_DREAM_ANALYST_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_assistants_dream_analyst_prompt,
            ),
        )

        /**
         * Despite its name, this entry sits in Assistants, not Prompts. Its type is therefore
         * Assistant, and it keeps maxMessages 10 with attachments on rather than the 1 used by the
         * Prompts entries.
         */
        object PromptEngineer : Assistants(
            chatIdentity = "ASSISTANT_PROMPT_ENGINEER",
            headerRes = R.string.ai_assistants_prompt_engineer_header,
            descriptionRes = R.string.ai_assistants_prompt_engineer_description,
            welcomeMessageRes = R.string.ai_assistants_prompt_engineer_welcome_message,
            iconRes = R.drawable.img_ass_prompt_engineer,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_assistants_prompt_engineer_hint,
                    useInputText = true,
                    hasAttachFile = true,
                    hasMicrophoneInput = true,
                ),
                history = Configuration.History(maxMessages = 10),
                messageStream = false,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_PROMPT_ENGINEER_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_assistants_prompt_engineer_prompt,
            ),
        )

        /**
         * Last assistant entry. A new assistant added after it needs a unique chatIdentity, a
         * header resource no other entry uses and its own Configuration; it takes its type from
         * the group constructor.
         */
        object Creator : Assistants(
            chatIdentity = "ASSISTANT_CREATOR",
            headerRes = R.string.ai_assistants_creator_header,
            descriptionRes = R.string.ai_assistants_creator_description,
            welcomeMessageRes = R.string.ai_assistants_creator_welcome_message,
            iconRes = R.drawable.img_ass_creator,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_assistants_creator_hint,
                    useInputText = true,
                    hasAttachFile = true,
                    hasMicrophoneInput = true,
                ),
                history = Configuration.History(maxMessages = 10),
                messageStream = false,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_CREATOR_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_assistants_creator_prompt,
            ),
        )
    }

    /**
     * Base for prompt entries; pins type to Prompt. All three entries keep maxMessages 1,
     * messageStream false and the microphone on. They differ only in whether attachments are
     * allowed and in their resources and ids.
     */
    sealed class Prompts(
        override val chatIdentity: String,
        @StringRes override val headerRes: Int,
        @StringRes override val descriptionRes: Int,
        @StringRes override val welcomeMessageRes: Int,
        @DrawableRes override val iconRes: Int,
        override val configuration: Configuration,
    ) : FunctionUiModel(
        chatIdentity = chatIdentity,
        headerRes = headerRes,
        descriptionRes = descriptionRes,
        welcomeMessageRes = welcomeMessageRes,
        iconRes = iconRes,
        configuration = configuration,
        type = Type.Prompt,
    ) {

        /**
         * Text and microphone input with attachments off. messageStream is false, as in every
         * Prompts entry, unlike the streaming summary and image tools.
         */
        object Rewriting : Prompts(
            chatIdentity = "PROMPT_REWRITING",
            headerRes = R.string.ai_prompts_rewriting_header,
            descriptionRes = R.string.ai_prompts_rewriting_description,
            welcomeMessageRes = R.string.ai_prompts_rewriting_welcome_message,
            iconRes = R.drawable.img_prompts_rewriting,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_prompts_rewriting_hint,
                    useInputText = true,
                    hasAttachFile = false,
                    hasMicrophoneInput = true,
                ),
                history = Configuration.History(maxMessages = 1),
                messageStream = false,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_PROMPT_REWRITING_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_prompts_rewriting_prompt,
            ),
        )

        /**
         * The only Prompts entry with hasAttachFile true; its other flags match Rewriting.
         */
        object Translation : Prompts(
            chatIdentity = "PROMPT_TRANSLATION",
            headerRes = R.string.ai_prompts_translation_header,
            descriptionRes = R.string.ai_prompts_translation_description,
            welcomeMessageRes = R.string.ai_prompts_translation_welcome_message,
            iconRes = R.drawable.img_prompts_translation,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_prompts_translation_hint,
                    useInputText = true,
                    hasAttachFile = true,
                    hasMicrophoneInput = true,
                ),
                history = Configuration.History(maxMessages = 1),
                messageStream = false,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_PROMPT_TRANSLATION_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_prompts_translation_prompt,
            ),
        )

        /**
         * Its flags match Rewriting one for one. Only the chatIdentity, the resources and the
         * assistantId string differ.
         */
        object CodeCheck : Prompts(
            chatIdentity = "PROMPT_CODE_CHECK",
            headerRes = R.string.ai_prompts_code_check_header,
            descriptionRes = R.string.ai_prompts_code_check_description,
            welcomeMessageRes = R.string.ai_prompts_code_check_welcome_message,
            iconRes = R.drawable.img_prompts_code_check,
            configuration = Configuration(
                input = Configuration.Input(
                    hintTextRes = R.string.ai_prompts_code_check_hint,
                    useInputText = true,
                    hasAttachFile = false,
                    hasMicrophoneInput = true,
                ),
                history = Configuration.History(maxMessages = 1),
                messageStream = false,
                isSingleInstance = true,
                endpoint = Endpoint.Assistants(
                    gptModel = GptModel.GPT_4O,
                    assistantId = "YOUR_PROMPT_CODE_CHECK_ASSISTANT_ID",
                ),
                promptRes = R.string.ai_prompts_code_check_prompt,
            ),
        )
    }

    /**
     * A data class, unlike the singletons, so two History values are equal only when every field
     * matches, threadId, timestamp and lastMessage included. type is a constructor parameter
     * rather than fixed, so a History keeps the group of the model it was made from. timestamp and
     * lastMessage may be null and are stored as passed.
     */
    data class History(
        override val chatIdentity: String,
        @StringRes override val headerRes: Int,
        @StringRes override val descriptionRes: Int,
        @StringRes override val welcomeMessageRes: Int,
        @DrawableRes override val iconRes: Int,
        override val configuration: Configuration,
        override val type: Type,
        val threadId: String,
        val timestamp: Long?,
        val lastMessage: String?,
    ) : FunctionUiModel(
        chatIdentity = chatIdentity,
        headerRes = headerRes,
        descriptionRes = descriptionRes,
        welcomeMessageRes = welcomeMessageRes,
        iconRes = iconRes,
        configuration = configuration,
        type = type,
    )
}

/**
 * Works on any FunctionUiModel: it copies the seven shared properties by position in constructor
 * order, then appends the three arguments. Four of those properties are Int, so reordering the
 * History constructor would still compile but mix up resources. Example:
 * Tools.General.toHistory("t1", null, null) gives a History with chatIdentity TOOL_GENERAL, type
 * Tool and threadId t1. Called on a History, it keeps the copied fields and replaces threadId,
 * timestamp and lastMessage.
 */
fun FunctionUiModel.toHistory(
    threadId: String,
    timestamp: Long?,
    lastMessage: String?
) = FunctionUiModel.History(
    chatIdentity,
    headerRes,
    descriptionRes,
    welcomeMessageRes,
    iconRes,
    configuration,
    type,
    threadId, timestamp, lastMessage
)
