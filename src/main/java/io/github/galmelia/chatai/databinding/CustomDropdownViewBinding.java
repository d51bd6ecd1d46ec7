package io.github.galmelia.chatai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.galmelia.chatai.R;

/**
 * Binding for R.layout.custom_dropdown_view, the More popup. Its view IDs are the same as the
 * menu IDs MainActivity handles.
 */
public final class CustomDropdownViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView actionHistory;

  @NonNull
  public final AppCompatTextView actionSettings;

  private CustomDropdownViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView actionHistory, @NonNull AppCompatTextView actionSettings) {
    this.rootView = rootView;
    this.actionHistory = actionHistory;
    this.actionSettings = actionSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDropdownViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDropdownViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params. If attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.custom_dropdown_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDropdownViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_history;
      AppCompatTextView actionHistory = ViewBindings.findChildViewById(rootView, id);
      if (actionHistory == null) {
        break missingId;
      }

      id = R.id.action_settings;
      AppCompatTextView actionSettings = ViewBindings.findChildViewById(rootView, id);
      if (actionSettings == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new CustomDropdownViewBinding((LinearLayout) rootView, actionHistory, actionSettings);
    }
    // Only the first missing view, in lookup order, is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
