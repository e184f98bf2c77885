/*
 * Binds an alert dialog layout with a message, title, title row, negative and positive action
 * texts and a cancel image. inflate creates the tree and passes its root to bind. bind checks each
 * child in turn and throws on the first one it cannot find. The root LinearLayout is exposed
 * twice, as getRoot and as dialogContainer.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class AlertDialogFragmentBinding implements ViewBinding {
  /**
   * The inflated root, shared with dialogContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final TextView alertNegativeAction;

  @NonNull
  public final TextView alertPositiveAction;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final LinearLayout alertTitleLayout;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final LinearLayout dialogContainer;

  /**
   * Only bind calls this, once all six children have been found.
   */
  private AlertDialogFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView alertMessage,
      @NonNull TextView alertNegativeAction, @NonNull TextView alertPositiveAction,
      @NonNull TextView alertTitle, @NonNull LinearLayout alertTitleLayout,
      @NonNull ImageView cancelButton, @NonNull LinearLayout dialogContainer) {
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.alertNegativeAction = alertNegativeAction;
    this.alertPositiveAction = alertPositiveAction;
    this.alertTitle = alertTitle;
    this.alertTitleLayout = alertTitleLayout;
    this.cancelButton = cancelButton;
    this.dialogContainer = dialogContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is this layout's root; parent is used only for
    // layout params.
    View root = inflater.inflate(R.layout.alert_dialog_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null result breaks out before the constructor runs, leaving id set to the view that was
    // not found.
    missingId: {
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

      id = R.id.alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.alert_title_layout;
      LinearLayout alertTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertTitleLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root itself acts as the container. This throws ClassCastException if the layout root
      // is not a LinearLayout.
      LinearLayout dialogContainer = (LinearLayout) rootView;

      return new AlertDialogFragmentBinding((LinearLayout) rootView, alertMessage,
          alertNegativeAction, alertPositiveAction, alertTitle, alertTitleLayout, cancelButton,
          dialogContainer);
    }
    // Turns the numeric id into a readable name, such as the one for alert_title when only the
    // title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
