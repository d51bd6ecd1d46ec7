/*
 * Gives typed access to an onboarding layout that exposes no child views, only its
 * ConstraintLayout root. Both inflate methods end in bind, which checks the root for null and
 * casts it.
 */
package io.github.galmelia.chatai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.github.galmelia.chatai.R;

public final class ViewOnboardingAnim3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewOnboardingAnim3Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOnboardingAnim3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOnboardingAnim3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_onboarding_anim3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOnboardingAnim3Binding bind(@NonNull View rootView) {
    // No child lookups exist here, so this check is the only failure path for a null root; it
    // throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the root is a ConstraintLayout.
    return new ViewOnboardingAnim3Binding((ConstraintLayout) rootView);
  }
}
