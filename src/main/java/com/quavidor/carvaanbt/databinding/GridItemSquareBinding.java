/*
 * Binds the square grid cell layout from R.layout.grid_item_square, with the same ids and field
 * types as GridItemBinding. A ConstraintLayout root is kept as both root and base, plus image,
 * item_play and name. bind looks the children up in order and throws, naming the first missing id,
 * rather than return a partly filled binding.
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

public final class GridItemSquareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout base;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView itemPlay;

  @NonNull
  public final TextView name;

  private GridItemSquareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout base, @NonNull ImageView image, @NonNull ImageView itemPlay,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.base = base;
    this.image = image;
    this.itemPlay = itemPlay;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root comes back for bind; a parent passed here only
    // supplies LayoutParams unless attachToParent adds the view afterwards.
    View root = inflater.inflate(R.layout.grid_item_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemSquareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root reused by a cast, not looked up, so it is never the id reported as missing; a
      // non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout base = (ConstraintLayout) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item_play;
      // If this lookup fails, id already holds R.id.item_play, so the error names item_play even
      // though image was found.
      ImageView itemPlay = ViewBindings.findChildViewById(rootView, id);
      if (itemPlay == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root appears both as rootView and as
      // base.
      return new GridItemSquareBinding((ConstraintLayout) rootView, base, image, itemPlay, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
