/*
 * Gives typed access to the views of the settings screen layout. Both inflate methods build the
 * layout and pass its root to bind. bind looks up eight required children by ID in a fixed order
 * and wraps the nested banner in its own LayoutAdsBannerBinding. If any lookup comes back empty,
 * bind throws a NullPointerException naming the first missing ID, so a layout that loses a view
 * fails at bind time and not at first use.
 */
package io.github.galmelia.chatai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import io.github.galmelia.chatai.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding for the child found under R.id.adsBanner, not a bare view, so callers reach
   * the banner's inner views through it.
   */
  @NonNull
  public final LayoutAdsBannerBinding adsBanner;

  @NonNull
  public final AppCompatTextView currentLanguageButton;

  @NonNull
  public final AppCompatTextView languageButton;

  @NonNull
  public final AppCompatTextView notificationsButton;

  @NonNull
  public final SwitchMaterial notificationsSwitch;

  @NonNull
  public final AppCompatTextView premiumButton;

  @NonNull
  public final AppCompatTextView privacyPolicyButton;

  @NonNull
  public final AppCompatTextView termsOfUseButton;

  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdsBannerBinding adsBanner,
      @NonNull AppCompatTextView currentLanguageButton,
      @NonNull AppCompatTextView languageButton, @NonNull AppCompatTextView notificationsButton,
      @NonNull SwitchMaterial notificationsSwitch, @NonNull AppCompatTextView premiumButton,
      @NonNull AppCompatTextView privacyPolicyButton, @NonNull AppCompatTextView termsOfUseButton) {
    this.rootView = rootView;
    this.adsBanner = adsBanner;
    this.currentLanguageButton = currentLanguageButton;
    this.languageButton = languageButton;
    this.notificationsButton = notificationsButton;
    this.notificationsSwitch = notificationsSwitch;
    this.premiumButton = premiumButton;
    this.privacyPolicyButton = privacyPolicyButton;
    this.termsOfUseButton = termsOfUseButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, so a given parent still supplies layout params
   * and the root view itself is returned; it is then added by hand when attachToParent is true,
   * which expects a non-null parent.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup is typed by assignment, so a view that has the right ID but the wrong class would
   * fail with ClassCastException rather than return null.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it holding the ID that failed. For example,
    // if language_button is absent, the two earlier lookups succeed, the block exits with id equal
    // to R.id.language_button, and the message names that resource.
    missingId: {
      id = R.id.adsBanner;
      View adsBanner = ViewBindings.findChildViewById(rootView, id);
      if (adsBanner == null) {
        break missingId;
      }
      // Only the banner's root is found here; LayoutAdsBannerBinding.bind does the rest of its
      // wiring.
      LayoutAdsBannerBinding binding_adsBanner = LayoutAdsBannerBinding.bind(adsBanner);

      id = R.id.current_language_button;
      AppCompatTextView currentLanguageButton = ViewBindings.findChildViewById(rootView, id);
      if (currentLanguageButton == null) {
        break missingId;
      }

      id = R.id.language_button;
      AppCompatTextView languageButton = ViewBindings.findChildViewById(rootView, id);
      if (languageButton == null) {
        break missingId;
      }

      id = R.id.notifications_button;
      AppCompatTextView notificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationsButton == null) {
        break missingId;
      }

      id = R.id.notifications_switch;
      SwitchMaterial notificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSwitch == null) {
        break missingId;
      }

      id = R.id.premium_button;
      AppCompatTextView premiumButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }

      id = R.id.privacy_policy_button;
      AppCompatTextView privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.terms_of_use_button;
      AppCompatTextView termsOfUseButton = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException unless
      // the layout's root is a ConstraintLayout.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, binding_adsBanner,
          currentLanguageButton, languageButton, notificationsButton, notificationsSwitch,
          premiumButton, privacyPolicyButton, termsOfUseButton);
    }
    // getResourceName turns the int ID into a readable package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
