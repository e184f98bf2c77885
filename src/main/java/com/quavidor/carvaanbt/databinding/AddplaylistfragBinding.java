/*
 * Binds the add-playlist layout's views to typed final fields. Either inflate overload builds the
 * view tree and hands its root to bind. bind looks up six children by id, uses the root
 * LinearLayout itself as the dialog container, and throws if any child is absent. The result never
 * changes, and every field points into the single tree that getRoot returns.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class AddplaylistfragBinding implements ViewBinding {
  /**
   * The top of the inflated tree. dialogContainer holds this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText addPlaylistEt;

  @NonNull
  public final Button addPlaylistSaveBtn;

  @NonNull
  public final Button alertNegativeAction;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final LinearLayout alertTitleLayout;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final LinearLayout dialogContainer;

  /**
   * Private, so an instance comes only from bind, after every child has been checked non-null.
   */
  private AddplaylistfragBinding(@NonNull LinearLayout rootView, @NonNull EditText addPlaylistEt,
      @NonNull Button addPlaylistSaveBtn, @NonNull Button alertNegativeAction,
      @NonNull TextView alertTitle, @NonNull LinearLayout alertTitleLayout,
      @NonNull ImageView cancelButton, @NonNull LinearLayout dialogContainer) {
    this.rootView = rootView;
    this.addPlaylistEt = addPlaylistEt;
    this.addPlaylistSaveBtn = addPlaylistSaveBtn;
    this.alertNegativeAction = alertNegativeAction;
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
  public static AddplaylistfragBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent from which to build layout params for the root
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddplaylistfragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches below instead. This makes the returned
    // root the layout's own view, while parent only supplies layout params.
    View root = inflater.inflate(R.layout.addplaylistfrag, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddplaylistfragBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Runs the lookups in a fixed order and breaks on the first miss, so only that one id is
    // reported even when several views are absent.
    missingId: {
      id = R.id.add_playlist_et;
      EditText addPlaylistEt = ViewBindings.findChildViewById(rootView, id);
      if (addPlaylistEt == null) {
        break missingId;
      }

      id = R.id.add_playlist_save_btn;
      Button addPlaylistSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (addPlaylistSaveBtn == null) {
        break missingId;
      }

      id = R.id.alert_negative_action;
      Button alertNegativeAction = ViewBindings.findChildViewById(rootView, id);
      if (alertNegativeAction == null) {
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

      // The root serves as the container without any lookup. A root that is not a LinearLayout
      // throws ClassCastException here, after all six lookups have passed.
      LinearLayout dialogContainer = (LinearLayout) rootView;

      return new AddplaylistfragBinding((LinearLayout) rootView, addPlaylistEt, addPlaylistSaveBtn,
          alertNegativeAction, alertTitle, alertTitleLayout, cancelButton, dialogContainer);
    }
    // Reached only through a break, with id holding the failed lookup. For example, a missing save
    // button reports the full package:type/entry name of add_playlist_save_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
