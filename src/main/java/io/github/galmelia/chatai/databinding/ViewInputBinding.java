/*
 * Gives typed access to the input layout, which needs eight children: image views, a LinearLayout,
 * a ProgressBar, text views and an edit text. The inflate methods build R.layout.view_input and
 * pass the root to bind. bind looks up the children in the order attach_file_button,
 * attachment_clear, attachment_content, attachment_loading, attachment_name, edit_text_view,
 * free_request_view, send_button. It builds the binding only after every lookup succeeds, and
 * otherwise throws a NullPointerException naming the first ID that was missing.
 */
package io.github.galmelia.chatai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.galmelia.chatai.R;

/**
 * Holds only final references; a new binding must be made if the view tree is inflated again.
 */
public final class ViewInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView attachFileButton;

  @NonNull
  public final AppCompatImageView attachmentClear;

  /**
   * Typed as LinearLayout, so the view under R.id.attachment_content must be one, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout attachmentContent;

  /**
   * A ProgressBar, unlike the text and image views beside it; bind enforces that type through the
   * typed lookup.
   */
  @NonNull
  public final ProgressBar attachmentLoading;

  @NonNull
  public final AppCompatTextView attachmentName;

  /**
   * The only editable child; typed as AppCompatEditText, so a plain text view under this ID would
   * fail in bind.
   */
  @NonNull
  public final AppCompatEditText editTextView;

  @NonNull
  public final AppCompatTextView freeRequestView;

  @NonNull
  public final AppCompatImageView sendButton;

  private ViewInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView attachFileButton, @NonNull AppCompatImageView attachmentClear,
      @NonNull LinearLayout attachmentContent, @NonNull ProgressBar attachmentLoading,
      @NonNull AppCompatTextView attachmentName, @NonNull AppCompatEditText editTextView,
      @NonNull AppCompatTextView freeRequestView, @NonNull AppCompatImageView sendButton) {
    this.rootView = rootView;
    this.attachFileButton = attachFileButton;
    this.attachmentClear = attachmentClear;
    this.attachmentContent = attachmentContent;
    this.attachmentLoading = attachmentLoading;
    this.attachmentName = attachmentName;
    this.editTextView = editTextView;
    this.freeRequestView = freeRequestView;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so parent only supplies layout params; the explicit addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.view_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup so that a break leaves it pointing at the failed one.
      // For example, if attachment_loading is missing, the first three lookups succeed, id holds
      // R.id.attachment_loading at the break, and the exception names it.
      id = R.id.attach_file_button;
      AppCompatImageView attachFileButton = ViewBindings.findChildViewById(rootView, id);
      if (attachFileButton == null) {
        break missingId;
      }

      id = R.id.attachment_clear;
      AppCompatImageView attachmentClear = ViewBindings.findChildViewById(rootView, id);
      if (attachmentClear == null) {
        break missingId;
      }

      id = R.id.attachment_content;
      LinearLayout attachmentContent = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContent == null) {
        break missingId;
      }

      id = R.id.attachment_loading;
      ProgressBar attachmentLoading = ViewBindings.findChildViewById(rootView, id);
      if (attachmentLoading == null) {
        break missingId;
      }

      id = R.id.attachment_name;
      AppCompatTextView attachmentName = ViewBindings.findChildViewById(rootView, id);
      if (attachmentName == null) {
        break missingId;
      }

      id = R.id.edit_text_view;
      AppCompatEditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.free_request_view;
      AppCompatTextView freeRequestView = ViewBindings.findChildViewById(rootView, id);
      if (freeRequestView == null) {
        break missingId;
      }

      id = R.id.send_button;
      AppCompatImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // Reached only when all eight children are found; the cast throws ClassCastException unless
      // the root is a ConstraintLayout.
      return new ViewInputBinding((ConstraintLayout) rootView, attachFileButton, attachmentClear,
          attachmentContent, attachmentLoading, attachmentName, editTextView, freeRequestView,
          sendButton);
    }
    // Turns the numeric ID into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
