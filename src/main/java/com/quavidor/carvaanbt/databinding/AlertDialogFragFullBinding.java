/*
 * Binds a full alert dialog layout to typed fields: a message, a title, a title row, two action
 * texts and a cancel image. inflate produces the view tree and bind resolves each child by id.
 * bind fails with the first missing id, or returns an unchangeable object whose dialogContainer
 * and root are the same LinearLayout.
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

public final class AlertDialogFragFullBinding implements ViewBinding {
  /**
   * The inflated root. dialogContainer refers to this same view.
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
   * Private; bind is the only way in, and it guarantees that every argument is non-null.
   */
  private AlertDialogFragFullBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertMessage, @NonNull TextView alertNegativeAction,
      @NonNull TextView alertPositiveAction, @NonNull TextView alertTitle,
      @NonNull LinearLayout alertTitleLayout, @NonNull ImageView cancelButton,
      @NonNull LinearLayout dialogContainer) {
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
  public static AlertDialogFragFullBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attaching, so the caller must add getRoot to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogFragFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so inflate returns the layout root itself. Attaching, if asked
    // for, is done separately just below.
    View root = inflater.inflate(R.layout.alert_dialog_frag_full, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogFragFullBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each check breaks out of this block on the first null lookup, skipping the return. Later ids
    // are never tried.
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

      // Not looked up: the root is the container, so a root of a different type fails this cast
      // with ClassCastException.
      LinearLayout dialogContainer = (LinearLayout) rootView;

      return new AlertDialogFragFullBinding((LinearLayout) rootView, alertMessage,
          alertNegativeAction, alertPositiveAction, alertTitle, alertTitleLayout, cancelButton,
          dialogContainer);
    }
    // id still holds the lookup that failed. For example, if alert_positive_action is absent, the
    // message ends in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
