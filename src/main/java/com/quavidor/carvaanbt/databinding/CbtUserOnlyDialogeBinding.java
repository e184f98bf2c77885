/*
 * Binds the cbt_user_only_dialoge layout, whose root is a ConstraintLayout, and exposes its
 * positive-action text and an image view. inflate builds the views and hands them to bind. bind
 * finds both IDs and either returns the holder or throws an exception naming the missing ID.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class CbtUserOnlyDialogeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertPositiveAction;

  @NonNull
  public final ImageView imageView2;

  private CbtUserOnlyDialogeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertPositiveAction, @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.alertPositiveAction = alertPositiveAction;
    this.imageView2 = imageView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-specific layout params and stays detached.
   */
  @NonNull
  public static CbtUserOnlyDialogeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent assumes parent is non-null. The inflater itself is never told
   * to attach.
   */
  @NonNull
  public static CbtUserOnlyDialogeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cbt_user_only_dialoge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CbtUserOnlyDialogeBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first one missing is reported by name.
    int id;
    // alert_positive_action is checked before imageView2, so when both are missing the message
    // names alert_positive_action.
    missingId: {
      id = R.id.alert_positive_action;
      TextView alertPositiveAction = ViewBindings.findChildViewById(rootView, id);
      if (alertPositiveAction == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      return new CbtUserOnlyDialogeBinding((ConstraintLayout) rootView, alertPositiveAction,
          imageView2);
    }
    // getResourceName turns the numeric ID into package:type/entry form for the message, for
    // example a name ending in id/imageView2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
