/*
 * Binds the playout_tab_layout layout, a ConstraintLayout with an ImageView and a TextView, to
 * typed fields. Inflating goes through bind, which looks up ic_image and then txt_playout_type and
 * throws a NullPointerException naming the first one that is absent, so every instance holds both
 * views.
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

public final class PlayoutTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icImage;

  @NonNull
  public final TextView txtPlayoutType;

  private PlayoutTabLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icImage,
      @NonNull TextView txtPlayoutType) {
    this.rootView = rootView;
    this.icImage = icImage;
    this.txtPlayoutType = txtPlayoutType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayoutTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayoutTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so that bind gets the inflated root and not the parent;
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.playout_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayoutTabLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById returns its result unchecked, so a view under ic_image that is not an
      // ImageView fails at this assignment with ClassCastException instead of reaching the null
      // check.
      id = R.id.ic_image;
      ImageView icImage = ViewBindings.findChildViewById(rootView, id);
      if (icImage == null) {
        break missingId;
      }

      id = R.id.txt_playout_type;
      TextView txtPlayoutType = ViewBindings.findChildViewById(rootView, id);
      if (txtPlayoutType == null) {
        break missingId;
      }

      // The cast needs the view given to bind to be a ConstraintLayout; any other root type throws
      // ClassCastException after both lookups have succeeded.
      return new PlayoutTabLayoutBinding((ConstraintLayout) rootView, icImage, txtPlayoutType);
    }
    // With both views absent, only ic_image is named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
