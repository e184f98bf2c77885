/*
 * Gives typed access to the views of the notification dialog layout under a LinearLayout root: a
 * title row with its text, a NestedScrollView message area, positive and negative action texts, a
 * RelativeLayout button row and a cancel image. inflate builds the tree from the layout resource
 * and passes the root to bind. bind checks seven children in a fixed order and stops at the first
 * one absent, throwing a NullPointerException that names its id. Only when every lookup succeeds
 * is the private constructor called, so each public field of a returned binding is non-null.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class NotificationDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView alertMessage;

  @NonNull
  public final TextView alertNegativeAction;

  @NonNull
  public final TextView alertPositiveAction;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final LinearLayout alertTitleLayout;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final ImageView cancelButton;

  /**
   * Holds the same object as rootView, because bind assigns the root itself here rather than
   * searching for a child.
   */
  @NonNull
  public final LinearLayout dialogContainer;

  /**
   * Called only from bind, after each child has been found, so its arguments are never null.
   */
  private NotificationDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView alertMessage, @NonNull TextView alertNegativeAction,
      @NonNull TextView alertPositiveAction, @NonNull TextView alertTitle,
      @NonNull LinearLayout alertTitleLayout, @NonNull RelativeLayout buttonLayout,
      @NonNull ImageView cancelButton, @NonNull LinearLayout dialogContainer) {
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.alertNegativeAction = alertNegativeAction;
    this.alertPositiveAction = alertPositiveAction;
    this.alertTitle = alertTitle;
    this.alertTitleLayout = alertTitleLayout;
    this.buttonLayout = buttonLayout;
    this.cancelButton = cancelButton;
    this.dialogContainer = dialogContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout's own root as the returned view. The optional
    // addView that follows attaches it without changing what bind receives.
    View root = inflater.inflate(R.layout.notification_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared. For example, if alert_message is found but
    // alert_negative_action is not, the break leaves id set to alert_negative_action, and that is
    // the name the exception reports.
    missingId: {
      id = R.id.alert_message;
      // findChildViewById is generic, so the declared variable type decides the cast. A view with
      // this id but of another class throws ClassCastException instead of breaking out of the
      // block.
      NestedScrollView alertMessage = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.button_layout;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // No lookup happens here: the root is reused. A root that is not a LinearLayout therefore
      // fails with ClassCastException, not with the missing-view exception.
      LinearLayout dialogContainer = (LinearLayout) rootView;

      return new NotificationDialogLayoutBinding((LinearLayout) rootView, alertMessage,
          alertNegativeAction, alertPositiveAction, alertTitle, alertTitleLayout, buttonLayout,
          cancelButton, dialogContainer);
    }
    // id still holds the last id assigned before the break, which is exactly the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
