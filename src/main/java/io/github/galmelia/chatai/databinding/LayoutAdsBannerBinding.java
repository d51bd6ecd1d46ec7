/*
 * Gives typed access to the ads banner layout, whose root is a FrameLayout with no required
 * children. Both inflate paths end in bind, which checks for null and then exposes the root both
 * through getRoot and as bannerFrame.
 */
package io.github.galmelia.chatai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.github.galmelia.chatai.R;

public final class LayoutAdsBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bannerFrame;

  private LayoutAdsBannerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bannerFrame) {
    this.rootView = rootView;
    this.bannerFrame = bannerFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_ads_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdsBannerBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only guard against a null root; it throws
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // bannerFrame is the root itself, so both fields hold the same FrameLayout; the cast throws
    // ClassCastException if the root is any other view type.
    FrameLayout bannerFrame = (FrameLayout) rootView;

    return new LayoutAdsBannerBinding((FrameLayout) rootView, bannerFrame);
  }
}
