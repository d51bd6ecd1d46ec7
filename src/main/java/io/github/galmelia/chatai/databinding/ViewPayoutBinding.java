/*
 * Gives typed access to a payout row layout: a root ConstraintLayout, four text views and a
 * RadioButton. bind casts the root once and uses it as both getRoot and frame. It then looks up
 * payout_header, payout_label, payout_label_description, payout_price and radio_button in that
 * order. It builds the binding only if all five are found, and otherwise throws a
 * NullPointerException naming the first ID that is absent.
 */
package io.github.galmelia.chatai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.github.galmelia.chatai.R;

public final class ViewPayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind takes it from the root cast, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout frame;

  @NonNull
  public final AppCompatTextView payoutHeader;

  @NonNull
  public final AppCompatTextView payoutLabel;

  @NonNull
  public final AppCompatTextView payoutLabelDescription;

  @NonNull
  public final AppCompatTextView payoutPrice;

  /**
   * A plain RadioButton rather than an AppCompat widget; the view under R.id.radio_button must be
   * one for bind to succeed.
   */
  @NonNull
  public final RadioButton radioButton;

  private ViewPayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout frame,
      @NonNull AppCompatTextView payoutHeader, @NonNull AppCompatTextView payoutLabel,
      @NonNull AppCompatTextView payoutLabelDescription, @NonNull AppCompatTextView payoutPrice,
      @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.frame = frame;
    this.payoutHeader = payoutHeader;
    this.payoutLabel = payoutLabel;
    this.payoutLabelDescription = payoutLabelDescription;
    this.payoutPrice = payoutPrice;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the explicit addView attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_payout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPayoutBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any missing-ID check.
    ConstraintLayout frame = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // id is updated before each lookup so a break keeps the failed one; for example, with
      // payout_price absent, the three text views before it are found and the message names
      // payout_price.
      id = R.id.payout_header;
      AppCompatTextView payoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (payoutHeader == null) {
        break missingId;
      }

      id = R.id.payout_label;
      AppCompatTextView payoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (payoutLabel == null) {
        break missingId;
      }

      id = R.id.payout_label_description;
      AppCompatTextView payoutLabelDescription = ViewBindings.findChildViewById(rootView, id);
      if (payoutLabelDescription == null) {
        break missingId;
      }

      id = R.id.payout_price;
      AppCompatTextView payoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (payoutPrice == null) {
        break missingId;
      }

      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // The root is cast again and passed alongside frame, so the first two arguments are the same
      // view.
      return new ViewPayoutBinding((ConstraintLayout) rootView, frame, payoutHeader, payoutLabel,
          payoutLabelDescription, payoutPrice, radioButton);
    }
    // Converts the failed numeric ID into a package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
