/*
 * Binds a layout whose only bound view is its root, an ExpandableListView, so bind performs no
 * child lookups at all.
 */
package com.quavidor.carvaanbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidor.carvaanbt.R;

public final class ExpandedMenuListBinding implements ViewBinding {
  /**
   * rootView and expandedMenu hold the same object, since bind passes the root for both.
   */
  @NonNull
  private final ExpandableListView rootView;

  @NonNull
  public final ExpandableListView expandedMenu;

  private ExpandedMenuListBinding(@NonNull ExpandableListView rootView,
      @NonNull ExpandableListView expandedMenu) {
    this.rootView = rootView;
    this.expandedMenu = expandedMenu;
  }

  @Override
  @NonNull
  public ExpandableListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandedMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandedMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expanded_menu_list, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandedMenuListBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below and be stored, because casting
    // null does not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the menu; the cast throws ClassCastException if the layout root is
    // another view type.
    ExpandableListView expandedMenu = (ExpandableListView) rootView;

    return new ExpandedMenuListBinding((ExpandableListView) rootView, expandedMenu);
  }
}
