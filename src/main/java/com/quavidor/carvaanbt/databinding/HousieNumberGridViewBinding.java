/*
 * Binds the housie number grid cell layout. The ConstraintLayout root doubles as numberBgView, and
 * a number TextView is found by id beneath it. bind throws with the resource name if the number
 * view is absent. Both inflate overloads delegate to bind.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class HousieNumberGridViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout numberBgView;

  @NonNull
  public final TextView txtNumber;

  private HousieNumberGridViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout numberBgView, @NonNull TextView txtNumber) {
    this.rootView = rootView;
    this.numberBgView = numberBgView;
    this.txtNumber = txtNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HousieNumberGridViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HousieNumberGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only; attaching is done below on request. A null
    // parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.housie_number_grid_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HousieNumberGridViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report its id.
    int id;
    missingId: {
      // The background view is the root itself, so it needs no lookup and cannot be missing. This
      // step comes before id is assigned, but it contains no break, so id is always set whenever
      // the code after the block runs. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout numberBgView = (ConstraintLayout) rootView;

      // txtNumber is the only lookup that can fail.
      id = R.id.txtNumber;
      TextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      return new HousieNumberGridViewBinding((ConstraintLayout) rootView, numberBgView, txtNumber);
    }
    // Reached only when txtNumber is absent, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
