/*
 * Binds the housie claim success dialog layout. It resolves nine views by id beneath a
 * LinearLayout root: title, message and prize texts, claim, continue and share buttons typed as
 * TextView, a cancel image, a container and a prize header card. bind checks them in a fixed order
 * and throws on the first one missing, naming its resource. A binding is therefore returned only
 * when every field is present. Both inflate overloads build the view tree and hand it to bind.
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

public final class HousieClaimSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final TextView alertPrize;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final TextView btnClaim;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final LinearLayout dialogContainer;

  @NonNull
  public final CardView prizeHeader;

  private HousieClaimSuccessDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertMessage, @NonNull TextView alertPrize, @NonNull TextView alertTitle,
      @NonNull TextView btnClaim, @NonNull TextView btnContinue, @NonNull TextView btnShare,
      @NonNull ImageView cancelButton, @NonNull LinearLayout dialogContainer,
      @NonNull CardView prizeHeader) {
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.alertPrize = alertPrize;
    this.alertTitle = alertTitle;
    this.btnClaim = btnClaim;
    this.btnContinue = btnContinue;
    this.btnShare = btnShare;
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
  public static HousieClaimSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HousieClaimSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters; attaching happens in the next step and only on
    // request. That step throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.housie_claim_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HousieClaimSuccessDialogBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report its id.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it names the view that failed.
      // For example, a layout lacking btn_share but holding the three views before it reports
      // btn_share.
      id = R.id.alert_message;
      TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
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

      // The claim, continue and share actions are bound as TextView, so a view at these ids must
      // be a TextView or a subclass. Any other type throws ClassCastException.
      id = R.id.btn_claim;
      TextView btnClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnClaim == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // cancel_button is expected to be an ImageView, unlike the TextView actions before it.
      id = R.id.cancel_button;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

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

      // Reached only after all nine lookups succeed. The cast requires the layout's root to be a
      // LinearLayout.
      return new HousieClaimSuccessDialogBinding((LinearLayout) rootView, alertMessage, alertPrize,
          alertTitle, btnClaim, btnContinue, btnShare, cancelButton, dialogContainer, prizeHeader);
    }
    // Reached only by a break, so id is the first required view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
