/*
 * Binds a layout whose root is a LinearLayout holding one required child, subMenuLayout; inflate
 * delegates to bind, which resolves that child or throws.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavidor.carvaanbt.R;

public final class ExpandedMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout subMenuLayout;

  private ExpandedMenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout subMenuLayout) {
    this.rootView = rootView;
    this.subMenuLayout = subMenuLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandedMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandedMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expanded_menu_item, parent, false);
    // addView on parent needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandedMenuItemBinding bind(@NonNull View rootView) {
    // With a single required view there is no labelled block or id variable: the id constant is
    // used directly in both the lookup and the error message.
    LinearLayout subMenuLayout = ViewBindings.findChildViewById(rootView, R.id.subMenuLayout);
    if (subMenuLayout == null) {
      // Throws rather than returning a binding with a null field; the message carries the resource
      // name of the missing id.
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.subMenuLayout)));
    }

    // The cast fails with ClassCastException if the root view is not a LinearLayout.
    return new ExpandedMenuItemBinding((LinearLayout) rootView, subMenuLayout);
  }
}
