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

import com.google.android.material.switchmaterial.SwitchMaterial;

import io.github.galmelia.chatai.R;
import io.github.galmelia.chatai.view.payout.PayoutView;

/**
 * Binding for R.layout.fragment_paywall: the two plans, the free-trial switch and the buttons.
 */
public final class FragmentPaywallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatTextView continueButton;

  @NonNull
  public final SwitchMaterial freeTrialSwitch;

  @NonNull
  public final AppCompatTextView privacyButton;

  @NonNull
  public final AppCompatTextView restoreButton;

  @NonNull
  public final AppCompatTextView termsButton;

  @NonNull
  public final PayoutView weeklyPayout;

  @NonNull
  public final PayoutView yearlyPayout;

  private FragmentPaywallBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull AppCompatTextView continueButton,
      @NonNull SwitchMaterial freeTrialSwitch, @NonNull AppCompatTextView privacyButton,
      @NonNull AppCompatTextView restoreButton, @NonNull AppCompatTextView termsButton,
      @NonNull PayoutView weeklyPayout, @NonNull PayoutView yearlyPayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.continueButton = continueButton;
    this.freeTrialSwitch = freeTrialSwitch;
    this.privacyButton = privacyButton;
    this.restoreButton = restoreButton;
    this.termsButton = termsButton;
    this.weeklyPayout = weeklyPayout;
    this.yearlyPayout = yearlyPayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params. If attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaywallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      AppCompatTextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.free_trial_switch;
      SwitchMaterial freeTrialSwitch = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialSwitch == null) {
        break missingId;
      }

      id = R.id.privacy_button;
      AppCompatTextView privacyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }

      id = R.id.restore_button;
      AppCompatTextView restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.terms_button;
      AppCompatTextView termsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.weekly_payout;
      PayoutView weeklyPayout = ViewBindings.findChildViewById(rootView, id);
      if (weeklyPayout == null) {
        break missingId;
      }

      id = R.id.yearly_payout;
      PayoutView yearlyPayout = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentPaywallBinding((ConstraintLayout) rootView, closeButton, continueButton,
          freeTrialSwitch, privacyButton, restoreButton, termsButton, weeklyPayout, yearlyPayout);
    }
    // Only the first missing view, in lookup order, is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
