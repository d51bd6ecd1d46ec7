/*
 * Wraps the inflated chat message row so callers reach its eight child views through typed final
 * fields instead of repeated lookups. inflate builds the view tree from the layout and hands the
 * root to bind, which finds each child by id in a fixed order and builds the binding only once all
 * of them are present. Since the constructor is private, instances come only from inflate or bind,
 * and each keeps the same views for its lifetime.
 */
package io.github.galmelia.chatai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.github.galmelia.chatai.R;

/**
 * Binding for R.layout.adapter_chat_message. container is a direct child of the root, so its
 * layout params are ConstraintLayout.LayoutParams.
 */
public final class AdapterChatMessageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as the layout's root class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout attachmentContent;

  @NonNull
  public final AppCompatTextView attachmentName;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatImageView messageImage;

  @NonNull
  public final AppCompatImageView userIcon;

  @NonNull
  public final AppCompatTextView userName;

  /**
   * Private, so every instance goes through bind, which passes only non-null views found under the
   * same root.
   */
  private AdapterChatMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout attachmentContent, @NonNull AppCompatTextView attachmentName,
      @NonNull LinearLayout container, @NonNull LottieAnimationView loadingAnimation,
      @NonNull AppCompatTextView message, @NonNull AppCompatImageView messageImage,
      @NonNull AppCompatImageView userIcon, @NonNull AppCompatTextView userName) {
    this.rootView = rootView;
    this.attachmentContent = attachmentContent;
    this.attachmentName = attachmentName;
    this.container = container;
    this.loadingAnimation = loadingAnimation;
    this.message = message;
    this.messageImage = messageImage;
    this.userIcon = userIcon;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is inflated standalone and gets no layout
    // params from any parent here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params. If attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.adapter_chat_message, parent, false);
    // Adding after inflation keeps the params built from parent, and bind then runs on the
    // attached root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChatMessageBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Any failed lookup breaks out of this block to the error path below; only a full run returns
    // a binding.
    missingId: {
      // Lookups follow the field order, which is alphabetical by id, and this order decides which
      // id the error names when several are missing.
      id = R.id.attachment_content;
      // Returns null when no view under the root has this id; a view of another class fails with
      // ClassCastException at this assignment.
      LinearLayout attachmentContent = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContent == null) {
        break missingId;
      }

      id = R.id.attachment_name;
      AppCompatTextView attachmentName = ViewBindings.findChildViewById(rootView, id);
      if (attachmentName == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loading_animation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_image;
      AppCompatImageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.user_icon;
      AppCompatImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_name;
      AppCompatTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new AdapterChatMessageBinding((ConstraintLayout) rootView, attachmentContent,
          attachmentName, container, loadingAnimation, message, messageImage, userIcon, userName);
    }
    // Only the first missing view, in lookup order, is named.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if seven views are found but user_name is not, getResourceName gives a name of
    // the form package:id/user_name and the message ends with it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
