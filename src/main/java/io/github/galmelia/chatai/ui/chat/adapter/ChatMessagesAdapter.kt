/*
 * Shows chat messages in a RecyclerView through the AbstractAdapter base: inflateLayout builds
 * each row's view binding, createViewHolder wraps it, and ItemViewHolder.bind fills the row from a
 * MessageUiModel. Each bind loads any attachment image with Glide. It then switches between a
 * loading animation and the message text, aligns the row to the end for the user's own messages
 * and to the start otherwise, and sets the sender's name, colour and icon. Holders are reused for
 * different messages, so each visibility, alignment and styling choice sets both of its states
 * rather than relying on the layout's defaults.
 */
package io.github.galmelia.chatai.ui.chat.adapter

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.UNSET
import androidx.core.view.isGone

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import io.github.galmelia.chatai.R
import io.github.galmelia.chatai.databinding.AdapterChatMessageBinding
import io.github.galmelia.chatai.ui.chat.data.MessageUiModel
import io.github.galmelia.ucore.views.recycler.adapter.AbstractAdapter
import io.github.galmelia.ucore.views.recycler.viewholder.BaseViewHolder

class ChatMessagesAdapter :
   AbstractAdapter<AdapterChatMessageBinding, MessageUiModel, ChatMessagesAdapter.ItemViewHolder, String>() {

   override fun createViewHolder(
      binding: AdapterChatMessageBinding,
      viewType: Int
   ): ItemViewHolder = ItemViewHolder(binding)

   /**
    * Passing the parent keeps the layout params declared on the XML root, and attachToRoot is
    * false because RecyclerView adds the row view itself.
    */
   override fun inflateLayout(parent: ViewGroup, viewType: Int): AdapterChatMessageBinding {
      return AdapterChatMessageBinding.inflate(
         LayoutInflater.from(parent.context),
         parent,
         false
      )
   }

   inner class ItemViewHolder(private val binding: AdapterChatMessageBinding) :
      BaseViewHolder<MessageUiModel>(
         binding.root
      ) {

      /**
       * The context, colours and strings are resolved once when the holder is created, so bind
       * does no resource lookups for each row.
       */
      val context = binding.root.context

      private val colorWhite = context.getColor(R.color.white)
      private val colorMagenta = context.getColor(R.color.magenta)

      private val userNameYourText = context.getString(R.string.chat_user_name_you)
      private val userNameFluidAiText = context.getString(R.string.chat_user_name_fluid_chat)

      private val userIconBg = R.drawable.user_icon_background
      private val fluidAiIconBg = R.drawable.system_icon_background

      private val userIcon = R.drawable.ic_user
      private val fluidAiIcon = R.drawable.ic_logo

      /**
       * The image load starts first so that any request left over from this holder's previous
       * message is replaced or cleared before the rest of the row is filled.
       */
      override fun bind(data: MessageUiModel, position: Int) {
         loadAttachmentImage(data)
         // Placeholder message shown while a reply is being generated
         if (data.id == MessageUiModel.LOADING_MESSAGE_ID) {
            // The message text is not reset on loading rows, but the hidden view keeps any stale
            // text out of sight.
            binding.loadingAnimation.isGone = false
            binding.message.isGone = true
         } else {
            binding.loadingAnimation.isGone = true
            binding.message.isGone = false
            binding.message.text = data.message
         }
         changeGravity(data.isYour)

         // The attachment name is shown whenever an attachment exists, even when its path is empty
         // and the image stays hidden.
         if (data.attachment != null) {
            binding.attachmentContent.isGone = false
            binding.attachmentName.text = data.attachment?.name
         } else {
            binding.attachmentContent.isGone = true
         }

         // Both branches set the name, colour, icon background and icon, so a reused holder never
         // keeps the other sender's styling.
         if (data.isYour) {
            binding.userName.text = userNameYourText
            binding.userName.setTextColor(colorWhite)
            binding.userIcon.setBackgroundResource(userIconBg)
            binding.userIcon.setImageResource(userIcon)
            binding.container.gravity = Gravity.END
            val params = binding.container.layoutParams as ConstraintLayout.LayoutParams
            params.endToEnd = PARENT_ID
            binding.container.layoutParams = params
         } else {
            binding.userName.text = userNameFluidAiText
            binding.userName.setTextColor(colorMagenta)
            binding.userIcon.setBackgroundResource(fluidAiIconBg)
            binding.userIcon.setImageResource(fluidAiIcon)
         }
      }

      private fun loadAttachmentImage(data: MessageUiModel) {
         val path = data.attachment?.path
         // Null and empty paths both hide the image and cancel the holder's earlier Glide request.
         if (path.isNullOrEmpty()) {
            Glide.with(context).clear(binding.messageImage)
            binding.messageImage.isGone = true
         } else {
            // Glide tracks requests per target view, so loading into the same image view replaces
            // any pending request from an earlier bind.
            Glide.with(context)
               .load(path)
               .listener(object : RequestListener<Drawable> {
                  override fun onLoadFailed(
                     e: GlideException?,
                     model: Any?,
                     target: Target<Drawable>?,
                     isFirstResource: Boolean
                  ): Boolean {
                     // Returning false leaves normal failure handling to Glide, while the view is
                     // hidden so a broken image takes no space.
                     binding.messageImage.isGone = true
                     return false
                  }

                  override fun onResourceReady(
                     resource: Drawable,
                     model: Any?,
                     target: Target<Drawable>?,
                     dataSource: DataSource?,
                     isFirstResource: Boolean
                  ): Boolean {
                     // The view becomes visible only after a drawable arrives, and returning false
                     // lets Glide still set that drawable into the view.
                     binding.messageImage.isGone = false
                     return false
                  }
               })
               .into(binding.messageImage)
         }
      }

      private fun changeGravity(isYour: Boolean) {
         val params = binding.container.layoutParams as ConstraintLayout.LayoutParams
         if (isYour) {
            binding.container.gravity = Gravity.END
            params.endToEnd = PARENT_ID
            // Setting the opposite constraint to UNSET drops one left from a previous bind;
            // otherwise a holder bound to a user message and then to a reply would stay
            // constrained to both parent edges.
            params.startToStart = UNSET
         } else {
            binding.container.gravity = Gravity.START
            params.startToStart = PARENT_ID
            params.endToEnd = UNSET
         }

         // Reassigning the params makes the view request a new layout, which changing the fields
         // alone does not do.
         binding.container.layoutParams = params
      }
   }
}
