/*
 * Binds the select_location_dialog layout to typed view references. inflate builds the view tree,
 * bind finds the five required children under its root and passes them to the private constructor,
 * and getRoot returns the top LinearLayout. A binding exists only when every child was found, so
 * all public fields are set once, never null and never reassigned. A layout lacking one of the IDs
 * fails in bind, which names that ID, instead of yielding a partial binding.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class SelectLocationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertPositiveAction;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final LinearLayout alertTitleLayout;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final Spinner locationSpinner;

  private SelectLocationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertPositiveAction, @NonNull TextView alertTitle,
      @NonNull LinearLayout alertTitleLayout, @NonNull ImageView cancelButton,
      @NonNull Spinner locationSpinner) {
    this.rootView = rootView;
    this.alertPositiveAction = alertPositiveAction;
    this.alertTitle = alertTitle;
    this.alertTitleLayout = alertTitleLayout;
    this.cancelButton = cancelButton;
    this.locationSpinner = locationSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectLocationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectLocationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters; attaching is a separate step below.
    View root = inflater.inflate(R.layout.select_location_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectLocationDialogBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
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

      id = R.id.location_spinner;
      Spinner locationSpinner = ViewBindings.findChildViewById(rootView, id);
      if (locationSpinner == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new SelectLocationDialogBinding((LinearLayout) rootView, alertPositiveAction,
          alertTitle, alertTitleLayout, cancelButton, locationSpinner);
    }
    // Reached only through a break; id still holds the ID whose lookup returned null, so
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
