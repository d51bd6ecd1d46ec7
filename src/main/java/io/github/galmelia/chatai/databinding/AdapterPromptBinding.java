/*
 * Wraps the inflated prompt tile so callers reach its description, header and icon views through
 * typed final fields. inflate builds the view tree and passes the root to bind, which looks up
 * each child by id and builds the binding only when all three are found. Instances come only from
 * inflate or bind, because the constructor is private.
 */
package io.github.galmelia.chatai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.galmelia.chatai.R;

/**
 * Binding for R.layout.adapter_prompt.
 */
public final class AdapterPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView header;

  @NonNull
  public final AppCompatImageView icon;

  private AdapterPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView description, @NonNull AppCompatTextView header,
      @NonNull AppCompatImageView icon) {
    // Fields are final and set once here, so a binding always refers to the views found by the
    // bind call that made it.
    this.rootView = rootView;
    this.description = description;
    this.header = header;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is inflated standalone without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params. If attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.adapter_prompt, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation, and bind then runs on the root already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPromptBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path can name the id that failed.
    int id;
    missingId: {
      // Lookup order is description, header, icon; the first one missing is the one reported.
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new AdapterPromptBinding((ConstraintLayout) rootView, description, header, icon);
    }
    // Only the first missing view, in lookup order, is named.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking only icon leads to a message ending in a name of the form
    // package:id/icon.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
