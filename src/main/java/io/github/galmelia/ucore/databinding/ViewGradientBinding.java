package io.github.galmelia.ucore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.github.galmelia.ucore.R;

/**
 * This binding exposes only its root. GradientView draws the gradient as its own background.
 */
public final class ViewGradientBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewGradientBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGradientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGradientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params. If attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.view_gradient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGradientBinding bind(@NonNull View rootView) {
    // A null root is rejected explicitly because no child lookup would fail on it first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a FrameLayout.
    return new ViewGradientBinding((FrameLayout) rootView);
  }
}
