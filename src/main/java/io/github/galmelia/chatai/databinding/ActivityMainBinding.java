package io.github.galmelia.chatai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.galmelia.chatai.R;
import io.github.galmelia.chatai.view.wave.WaveView;

/**
 * Binding for R.layout.activity_main: the toolbar and the two wave views. The nav host is found
 * through the FragmentManager, so it has no field here.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WaveView backWaveView;

  @NonNull
  public final Toolbar chatToolbar;

  @NonNull
  public final WaveView frontWaveView;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull WaveView backWaveView,
      @NonNull Toolbar chatToolbar, @NonNull WaveView frontWaveView) {
    this.rootView = rootView;
    this.backWaveView = backWaveView;
    this.chatToolbar = chatToolbar;
    this.frontWaveView = frontWaveView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params. If attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_wave_view;
      WaveView backWaveView = ViewBindings.findChildViewById(rootView, id);
      if (backWaveView == null) {
        break missingId;
      }

      id = R.id.chat_toolbar;
      Toolbar chatToolbar = ViewBindings.findChildViewById(rootView, id);
      if (chatToolbar == null) {
        break missingId;
      }

      id = R.id.front_wave_view;
      WaveView frontWaveView = ViewBindings.findChildViewById(rootView, id);
      if (frontWaveView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, backWaveView, chatToolbar,
          frontWaveView);
    }
    // Only the first missing view, in lookup order, is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
