/*
 * Binds the housie alert dialog layout. It resolves eight views by id beneath a LinearLayout root:
 * message, title, prize text, positive and negative actions, a cancel image, a container and a
 * prize header card. bind checks them in a fixed order and throws on the first absent one, naming
 * its resource, so a returned binding never holds a null field. Both inflate overloads end in
 * bind. Other code reads the views from the public final fields and shows the tree returned by
 * getRoot.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class HousieAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final TextView alertNegativeAction;

  @NonNull
  public final TextView alertPositiveAction;

  @NonNull
  public final TextView alertPrize;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final LinearLayout dialogContainer;

  @NonNull
  public final CardView prizeHeader;

  private HousieAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertMessage, @NonNull TextView alertNegativeAction,
      @NonNull TextView alertPositiveAction, @NonNull TextView alertPrize,
      @NonNull TextView alertTitle, @NonNull ImageView cancelButton,
      @NonNull LinearLayout dialogContainer, @NonNull CardView prizeHeader) {
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.alertNegativeAction = alertNegativeAction;
    this.alertPositiveAction = alertPositiveAction;
    this.alertPrize = alertPrize;
    this.alertTitle = alertTitle;
    this.cancelButton = cancelButton;
    this.dialogContainer = dialogContainer;
    this.prizeHeader = prizeHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HousieAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HousieAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout parameters for it; attaching
    // happens afterwards, if at all. When attachToParent is true, parent must not be null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.housie_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HousieAlertDialogBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report its id.
    int id;
    missingId: {
      // id is overwritten before each lookup so that it always holds the id being checked. A break
      // therefore leaves the failing id for the message thrown after the block.
      id = R.id.alert_message;
      TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.alert_negative_action;
      TextView alertNegativeAction = ViewBindings.findChildViewById(rootView, id);
      if (alertNegativeAction == null) {
        break missingId;
      }

      id = R.id.alert_positive_action;
      TextView alertPositiveAction = ViewBindings.findChildViewById(rootView, id);
      if (alertPositiveAction == null) {
        break missingId;
      }

      id = R.id.alert_prize;
      TextView alertPrize = ViewBindings.findChildViewById(rootView, id);
      if (alertPrize == null) {
        break missingId;
      }

      id = R.id.alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      // cancelButton is typed as an ImageView rather than a TextView. A view with this id of an
      // incompatible type throws ClassCastException rather than being reported as missing.
      id = R.id.cancel_button;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // dialog_container is searched for among the root's children, so it is a separate view from
      // the LinearLayout root even though both are LinearLayouts.
      id = R.id.dialog_container;
      LinearLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.prize_header;
      CardView prizeHeader = ViewBindings.findChildViewById(rootView, id);
      if (prizeHeader == null) {
        break missingId;
      }

      // All eight views were found, so the binding is complete. The root must be a LinearLayout
      // for this cast to succeed.
      return new HousieAlertDialogBinding((LinearLayout) rootView, alertMessage,
          alertNegativeAction, alertPositiveAction, alertPrize, alertTitle, cancelButton,
          dialogContainer, prizeHeader);
    }
    // Only a break reaches here. For example, if every view but prize_header exists, the exception
    // names the prize_header resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
