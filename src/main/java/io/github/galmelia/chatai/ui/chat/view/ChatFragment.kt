/*
 * Runs the chat screen. It builds the message list, header and input bar from the navigation
 * arguments, then passes the thread identity to the view model. On send, it reads the typed text
 * and the view model's current attachment, clears the input, and passes both with the argument
 * configuration to createMessage. A picked document goes to uploadFile. View model LiveData drive
 * the screen: history replaces the adapter list with a welcome message added, attachment changes
 * redraw the input bar, and the free-request count can lead non-premium users to the paywall.
 */
package io.github.galmelia.chatai.ui.chat.view

import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.setPadding
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.github.galmelia.chatai.AppConstants
import io.github.galmelia.chatai.ChatApplication
import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.data.dto.response.messages.AssistantMessageResponseDto
import io.github.galmelia.chatai.databinding.FragmentChatBinding
import io.github.galmelia.chatai.ui.BaseFragment
import io.github.galmelia.chatai.ui.chat.adapter.ChatMessagesAdapter
import io.github.galmelia.chatai.ui.chat.data.AttachmentUiModel
import io.github.galmelia.chatai.ui.chat.data.insertWelcomeMessage
import io.github.galmelia.chatai.ui.chat.data.toMessageUiModel
import io.github.galmelia.chatai.ui.chat.viewmodel.ChatFragmentViewModel
import io.github.galmelia.chatai.ui.function.data.Configuration
import io.github.galmelia.chatai.ui.function.data.FunctionUiModel
import io.github.galmelia.chatai.ui.paywall.PaywallFragmentArguments
import io.github.galmelia.ucore.views.recycler.decoration.MarginItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChatFragment : BaseFragment<ChatFragmentViewModel, FragmentChatBinding>() {
    override val wavesVisibility = false

    override val interstitialPlacement = "chat"

    override val viewModel: ChatFragmentViewModel by viewModel()

    private val chatArgs: ChatFragmentArgs by navArgs()

    /**
     * Only one adapter exists per fragment instance; initializeRecycler attaches it to the
     * recycler and registers the scroll observer on it.
     */
    private val chatAdapter = ChatMessagesAdapter()

    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentChatBinding {
        return FragmentChatBinding.inflate(layoutInflater)
    }

    /**
     * Recycler, header and input are wired before initializeCurrentThreadId runs, so the adapter
     * and observers already exist when the view model takes up the thread.
     */
    override fun initViews() {
        super.initViews()

        displayBottomBanner(binding.adsBanner)

        initializeRecycler()
        initializeHeader()
        initializeInput(chatArgs.args.uiModel.configuration.input)

        viewModel.initializeCurrentThreadId(
            chatArgs.args.threadId,
            chatArgs.args.fromHistory,
            chatArgs.args.uiModel.configuration.isSingleInstance,
            chatArgs.args.uiModel.chatIdentity
        )
    }

    private fun initializeHeader() {
        binding.header.setText(chatArgs.args.headerRes)
        // Assistant icons get no padding, while every other type gets padding_6 on all four sides.
        if (chatArgs.args.uiModel.type == FunctionUiModel.Type.Assistant) {
            binding.icon.setPadding(0, 0, 0, 0)
        } else {
            binding.icon.setPadding(resources.getDimensionPixelSize(R.dimen.padding_6))
        }
        binding.icon.setImageResource(chatArgs.args.iconRes)
    }

    private fun initializeRecycler() {
        with(binding.recyclerView) {
            adapter = chatAdapter
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(
                MarginItemDecoration(
                    this@ChatFragment.resources.getDimensionPixelSize(R.dimen.padding_8),
                    true
                )
            )
            // With reverseLayout, adapter position 0 is drawn at the bottom, so the list is shown
            // newest-first from the bottom up.
            val layoutManager = LinearLayoutManager(this@ChatFragment.context)
            layoutManager.reverseLayout = true
            layoutManager.stackFromEnd = true
            setLayoutManager(layoutManager)
        }

        // After any insertion, this scrolls to position 0, which is the bottom row. For example, a
        // resubmitted list with one new message inserts one item and jumps to it.
        chatAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                binding.recyclerView.scrollToPosition(0)
            }
        })
    }

    /**
     * The launcher is registered as a property initializer because the Activity Result API needs
     * registration before the fragment starts. A cancelled picker yields a null uri, which is
     * still passed to uploadFile.
     */
    private val getContent = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        viewModel.uploadFile(requireContext(), uri)
    }

    private fun launchDocumentSelection() {
        // The picker is limited to the MIME types that the view model lists.
        getContent.launch(ChatFragmentViewModel.MIME_TYPES)
    }

    private fun initializeInput(configuration: Configuration.Input) {
        binding.inputView.setHint(configuration.hintTextRes)

        // Text input wins when enabled. Without text but with attachments, tapping the field opens
        // the document picker instead. With neither flag, the field is left unchanged.
        if (configuration.useInputText) {
            binding.inputView.enableInputText()
        } else if (configuration.hasAttachFile) {
            binding.inputView.disableInputText {
                launchDocumentSelection()
            }
        }

        // The attach button is shown whenever hasAttachFile is set, even alongside enabled text
        // input.
        if (configuration.hasAttachFile) {
            binding.inputView.displayAttachFileButton {
                launchDocumentSelection()
            }
        }

        binding.inputView.displaySendButton {
            val args = chatArgs.args
            // This reads the configuration again from the arguments, so it refers to the same
            // object as the method parameter it shadows.
            val configuration = args.uiModel.configuration

            // Example: an attachment with empty text becomes " " and is sent. No attachment with
            // empty text returns early, so nothing is cleared and nothing is sent.
            var inputText = binding.inputView.getText()
            val attachment = viewModel.attachment.value
            // An attachment may be sent without any typed text
            if (attachment != null && inputText.isEmpty()) inputText = " "
            if (inputText.isEmpty()) return@displaySendButton

            // The attachment was already copied into a local value, so clearing it in the view
            // model here does not drop it from the message.
            clearInput()

            viewModel.createMessage(
                navController = findNavController(),
                text = inputText,
                attachment = attachment,
                assistantId = args.uiModel.configuration.endpoint.assistantId,
                chatIdentity = args.uiModel.chatIdentity,
                fromHistory = args.fromHistory,
                isSingleInstance = configuration.isSingleInstance,
                historyConfiguration = configuration.history,
                prompt = getString(configuration.promptRes),
                endpoint = configuration.endpoint
            )
        }
    }

    private fun clearInput() {
        binding.inputView.clear()
        viewModel.clearAttachment()
    }

    private fun handleAttachment(attachment: AttachmentUiModel?) {
        // A null attachment is passed through unchanged, and the input view decides how to show
        // it. The remove action clears the attachment in the view model, whose observer then calls
        // this method again.
        binding.inputView.displayAttachment(attachment) {
            viewModel.clearAttachment()
        }
    }

    private fun handleHistory(messages: List<AssistantMessageResponseDto>) {
        // Server messages are mapped in order, and the welcome text is added through
        // insertWelcomeMessage. The whole list then replaces the adapter's contents.
        val messageList = messages
            .map { it.toMessageUiModel() }
            .toMutableList()
            .insertWelcomeMessage(
                getString(
                    chatArgs.args.uiModel.welcomeMessageRes
                )
            )

        Log.d("HIISTORY", "\n" + messageList.map { it.message }.joinToString("\n"))
        chatAdapter.submitList(messageList)
    }

    override fun observeLiveData() {
        viewModel.freeMessagesCountLiveData.observe(this) {
            // The second argument is true only for non-premium users. The tap handler opens the
            // paywall only when checkout finds a placement.
            binding.inputView.displayFreeRequestCount(it, !ChatApplication.isPremium) {
                if (AppConstants.Apphud.checkout(AppConstants.Apphud.placements) != null) {
                    findNavController().navigate(
                        ChatFragmentDirections.actionChatFragmentToPaywallFragment(
                            PaywallFragmentArguments(false)
                        )
                    )
                }
            }
        }

        viewModel.historyLiveData.observe(this) {
            // displayLoading posts null before any history has loaded: no placeholder then.
            it ?: return@observe
            Log.d("appdev", "result=${it.map { it.content.firstOrNull()?.text }}\n")
            handleHistory(it)
        }

        viewModel.attachment.observe(this) {
            handleAttachment(it)
        }
    }

    /**
     * No extra work is needed at screen creation, because initViews and observeLiveData cover
     * setup.
     */
    override fun onCreateScreen() {
    }

    override val displayToolbar: Boolean
        get() = true

    override val displayToolbarBackIcon: Boolean
        get() = true

    /**
     * The toolbar shows a back icon and the menu_with_get_pro menu.
     */
    override val toolbarMenu: Int
        get() = R.menu.menu_with_get_pro
}
