/*
 * Binds the housie number view layout. Here the FrameLayout root holds a ConstraintLayout
 * background as a child, and the number TextView sits beneath it. bind finds both by id and
 * throws, naming the resource, on the first one missing. Both inflate overloads end in bind.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class HousieNumberViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout numberBgView;

  @NonNull
  public final TextView txtNumber;

  private HousieNumberViewBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout numberBgView, @NonNull TextView txtNumber) {
    this.rootView = rootView;
    this.numberBgView = numberBgView;
    this.txtNumber = txtNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HousieNumberViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HousieNumberViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching keeps the parent's layout parameters. A
    // later addView on a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.housie_number_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HousieNumberViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report its id.
    int id;
    missingId: {
      // numberBgView is searched for beneath the root rather than cast from it. A layout whose
      // root carries this id is therefore reported as missing it, since findChildViewById does not
      // check the root itself.
      id = R.id.numberBgView;
      ConstraintLayout numberBgView = ViewBindings.findChildViewById(rootView, id);
      if (numberBgView == null) {
        break missingId;
      }

      // id is updated before this lookup, so a break here reports txtNumber rather than
      // numberBgView.
      id = R.id.txtNumber;
      TextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      // Both children were found. The root must be a FrameLayout, or this cast throws
      // ClassCastException.
      return new HousieNumberViewBinding((FrameLayout) rootView, numberBgView, txtNumber);
    }
    // Reached only by a break, so id holds the first of the two ids that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
