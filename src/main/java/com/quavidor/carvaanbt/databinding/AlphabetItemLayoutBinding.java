/*
 * Binds a single alphabet item layout: an inner LinearLayout and a name TextView, both found by id
 * beneath a LinearLayout root. inflate creates the tree and bind fails on the first missing child.
 * Otherwise bind returns a binding that does not change.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class AlphabetItemLayoutBinding implements ViewBinding {
  /**
   * The item's top view. Unlike alphaLayout, it is not looked up.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alphaLayout;

  @NonNull
  public final TextView alphabetName;

  /**
   * Called only by bind, after both lookups have succeeded.
   */
  private AlphabetItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alphaLayout, @NonNull TextView alphabetName) {
    this.rootView = rootView;
    this.alphaLayout = alphaLayout;
    this.alphabetName = alphabetName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlphabetItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached item with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlphabetItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind gets this item's root.
    View root = inflater.inflate(R.layout.alphabet_item_layout, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlphabetItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // alpha_layout is searched for among the root's descendants, so it is a separate view from
      // the root even though both are LinearLayouts.
      id = R.id.alpha_layout;
      LinearLayout alphaLayout = ViewBindings.findChildViewById(rootView, id);
      if (alphaLayout == null) {
        break missingId;
      }

      id = R.id.alphabetName;
      TextView alphabetName = ViewBindings.findChildViewById(rootView, id);
      if (alphabetName == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the item's root is not a LinearLayout.
      return new AlphabetItemLayoutBinding((LinearLayout) rootView, alphaLayout, alphabetName);
    }
    // Reports whichever of alpha_layout or alphabetName was missing, checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
