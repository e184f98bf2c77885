/*
 * Binds the grid cell layout from R.layout.grid_item. The root ConstraintLayout is stored both as
 * the root and as base, and bind finds three required children, image, item_play and name, in that
 * order. Any missing child stops binding with an exception naming the first absent id; otherwise
 * the result is an immutable holder of the four references.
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

public final class GridItemBinding implements ViewBinding {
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

  private GridItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout base,
      @NonNull ImageView image, @NonNull ImageView itemPlay, @NonNull TextView name) {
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
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Taken from the root by a cast, before any lookup, so a root of the wrong type surfaces as
      // ClassCastException rather than the missing-view error.
      ConstraintLayout base = (ConstraintLayout) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item_play;
      // For example, if image is found but item_play is not, id holds R.id.item_play at the break,
      // and the found image is discarded.
      ImageView itemPlay = ViewBindings.findChildViewById(rootView, id);
      if (itemPlay == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new GridItemBinding((ConstraintLayout) rootView, base, image, itemPlay, name);
    }
    // Turns the failing id into its resource name so the message says which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
